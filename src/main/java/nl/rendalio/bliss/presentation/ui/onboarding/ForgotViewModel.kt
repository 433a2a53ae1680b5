/*
 * Drives the forgot-password screen by sending the typed email with the brand's tenant code to the
 * password-reset interactor and folding the outcome into ForgotState. getLastLoggedEmail
 * separately loads a stored address into lastEmail. Both run in viewModelScope and publish by
 * reassigning state, so each update copies whatever state holds when it resumes.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.ForgotPasswordInteractor
import nl.rendalio.bliss.domain.interactors.GetLastLoggedEmailInteractor
import nl.rendalio.bliss.network.util.Error
import nl.rendalio.bliss.network.util.Exception
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

class ForgotViewModel @Inject constructor(
    private val forgotInteractor: ForgotPasswordInteractor,
    private val getLastLoggedEmailInteractor: GetLastLoggedEmailInteractor
) : BaseViewModel<ForgotState>() {

    /**
     * The screen starts idle with no prefilled email; the other ForgotState fields keep their
     * constructor defaults.
     */
    override val initState: ForgotState = ForgotState(isLoading = false, lastEmail = null)

    fun requestEmail(email: String) {
        viewModelScope.launch {
            state = state.copy(isLoading = true)
            // The interactor reads its arguments from this mutable input field, so the assignment
            // must come before invoke below.
            forgotInteractor.input = ForgotPasswordInteractor.Input(email, Brand.tenantCode)
            // Every branch clears isLoading; after an Exception or Error the state
            // also carries the error event.
            state = when (val result = forgotInteractor.invoke()) {
                is Exception -> state.copy(
                    isLoading = false,
                    errorMessage = SingleEvent(UiText.DynamicString(result.e.message ?: "Error"))
                )
                is Success -> state.copy(isLoading = false, isSuccess = SingleEvent(result.data))
                is Error -> state.copy(
                    isLoading = false,
                    errorMessage = SingleEvent(UiText.StringResource(R.string.home_noConnectionMessage))
                )
            }
        }
    }

    fun getLastLoggedEmail() {
        viewModelScope.launch {
            val result = getLastLoggedEmailInteractor.invoke()
            state = state.copy(lastEmail = result)
        }
    }

}
