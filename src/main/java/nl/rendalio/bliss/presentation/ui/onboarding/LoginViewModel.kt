/*
 * Logs a user in through LoginInteractor and reports the outcome as LoginState events. login sets
 * isLoading and passes the email, password and the brand's tenant code to the interactor. It then
 * maps Success, Error or Exception to a new state, and every branch clears isLoading.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import androidx.lifecycle.viewModelScope
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.LoginInteractor
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.network.util.Error
import nl.rendalio.bliss.network.util.Exception
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

class LoginViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val loginInteractor: LoginInteractor,
    private val prefManager: PrefManager
) : BaseViewModel<LoginState>() {

    override val initState = LoginState(isLoading = false)

    /**
     * The interactor stores the tokens and the user; on success the email is kept as the last
     * logged-in one.
     */
    fun login(email: String, password: String) {
        viewModelScope.launch {
            state = state.copy(isLoading = true)
            // The input must be set before the interactor is invoked, since the call itself takes
            // no arguments.
            loginInteractor.input = LoginInteractor.LogInput(email, password, Brand.tenantCode)
            // The when is used as a value without an else, so Success, Error and Exception are the
            // only result types it can receive. For an Exception, an IOException such as a
            // SocketTimeoutException gives the no-connection message, and anything else gives the
            // unknown-error message.
            state = when (val result = loginInteractor()) {
                is Success -> {
                    // The email is stored only on success; a failed attempt leaves the last
                    // logged-in email unchanged.
                    prefManager.setString(PrefManager.lastLoggedInEmail, email)
                    trackingManager.logLoggedIn(true)
                    state.copy(isLoading = false, isSuccess = SingleEvent(true))
                }
                // The server's message is shown; a blank one becomes the generic error on screen.
                is Error -> state.copy(
                    isLoading = false,
                    errorMessage = SingleEvent(UiText.DynamicString(result.message ?: ""))
                )
                is Exception -> state.copy(
                    isLoading = false,
                    errorMessage = SingleEvent(
                        if (result.e is IOException) UiText.StringResource(R.string.home_noConnectionMessage)
                        else UiText.StringResource(R.string.error_unknownError)
                    )
                )
            }
        }
    }
}
