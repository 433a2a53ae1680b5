/*
 * Sends a dealer code to GetDealerInfoInteractor and turns the outcome into DealerState events.
 * requestDealer switches isLoading on and runs the interactor in viewModelScope; on success it
 * stores the dealer's code and logs it. Every outcome clears isLoading and sets a new event in one
 * of isSuccess, inputError or errorMessage.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import androidx.lifecycle.viewModelScope
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.GetDealerInfoInteractor
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText
import nl.rendalio.bliss.repositories.RepositoryException

class DealerViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val dealerInteractor: GetDealerInfoInteractor,
    private val prefManager: PrefManager
) : BaseViewModel<DealerState>() {

    override val initState = DealerState(isLoading = false)

    /**
     * The interactor fetches the dealer and stores it (theme preference, DealerThemeManager and the
     * user's dealer code); the code is kept under "dealer" as well.
     */
    fun requestDealer(code: String) {
        viewModelScope.launch {
            state = state.copy(isLoading = true)
            // The interactor takes its input as a property, so it has to be set before the call
            // below.
            dealerInteractor.input = GetDealerInfoInteractor.Input(code)
            // RepositoryException is caught before Throwable. In the other order, the general
            // catch would also take repository errors, and the 404 case would never reach the code
            // field.
            state = try {
                val dealer = dealerInteractor()
                prefManager.setString(PrefManager.dealerCode, dealer.code)
                trackingManager.logDealer(dealer.code)
                state.copy(isLoading = false, isSuccess = SingleEvent(true))
            } catch (e: RepositoryException) {
                // An unknown code is shown at the input field, other failures in a dialog.
                if (e.code == HttpURLConnection.HTTP_NOT_FOUND) state.copy(isLoading = false, inputError = SingleEvent(UiText.DynamicString(e.msg)))
                else state.copy(isLoading = false, errorMessage = SingleEvent(e.msg))
            } catch (e: Throwable) {
                // A failure without a message yields an empty error text.
                state.copy(isLoading = false, errorMessage = SingleEvent(e.message ?: ""))
            }
        }
    }

    /**
     * Leaving the screen without a code means the code is no longer asked for.
     */
    fun dontShowAgain() {
        prefManager.setBoolean(PrefManager.dealerCodeRequired, false)
    }
}
