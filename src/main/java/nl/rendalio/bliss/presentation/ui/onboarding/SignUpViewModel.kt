/*
 * Runs account creation for the sign-up screen and reports each outcome by replacing the state
 * with a modified copy. The dealer code is read once from preferences when the view model is
 * built. createUser sets loading, passes email, password and the brand tenant code to the
 * interactor, then turns an HTTP error code, an exception or a success into a state copy. Only
 * success tells the onboarding manager to show the new-user flow.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.CreateUserInteractor
import nl.rendalio.bliss.domain.managers.OnboardingManager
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

class SignUpViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val createUserInteractor: CreateUserInteractor,
    prefMan: PrefManager,
    private val onboardingManager: OnboardingManager,
) : BaseViewModel<SignUpState>() {
    /**
     * Starts with loading off and no dealer code; the init block replaces this at once with a copy
     * that carries the stored code.
     */
    override val initState = SignUpState(isLoading = false, dealerCode = null)

    init {
        // If there is no "dealer" preference this yields null, so dealerCode stays as in
        // initState.
        state = initState.copy(dealerCode = prefMan.getString("dealer", null))
    }

    fun logSignupFlow(step: String) {
        trackingManager.logSignupFlow(step)
    }

    fun createUser(email: String, password: String) {
        viewModelScope.launch {
            state = state.copy(isLoading = true)

            // Shared fallback for any HTTP code other than 500 and any exception that is not an
            // IOException.
            val unknownError = SingleEvent<UiText>(UiText.StringResource(R.string.error_unknownError))

            // The interactor reads its input from this property, so it must be set before the
            // interactor is invoked on the next line.
            createUserInteractor.input = CreateUserInteractor.Input(email, password, Brand.tenantCode)
            when (val result = createUserInteractor()) {
                is Error -> {

                    // The backend answers an existing account with an internal server error
                    val error = when (result.code) {
                        // For example, a 500 shows the account-exists message, while a 400 falls
                        // through to unknownError.
                        HttpURLConnection.HTTP_INTERNAL_ERROR ->
                            SingleEvent<UiText>(
                                UiText.StringResource(R.string.error_createUserExistsError)
                            )

                        else -> unknownError
                    }

                    state = state.copy(
                        isLoading = false,
                        errorMessage = error
                    )
                }
                is Exception -> {
                    // Only an IOException maps to the no-connection message; every other exception
                    // type shows the unknown error.
                    val error = when (result.e) {
                        is IOException -> SingleEvent<UiText>(
                            UiText.StringResource(R.string.home_noConnectionMessage)
                        )
                        else -> unknownError
                    }

                    state = state.copy(
                        isLoading = false,
                        errorMessage = error
                    )
                }
                is Success -> {
                    // The flag is set before the success state is published, so it is already in
                    // place when isSuccess is emitted.
                    onboardingManager.setShouldShowNewUser(true)
                    state = state.copy(
                        isLoading = false,
                        isSuccess = SingleEvent(true)
                    )
                }
            }

            state = state.copy(isLoading = false)
        }
    }
}
