/*
 * Backs the profile screen by holding a ProfileViewState and changing it through updateState. It
 * fills theme, language list and user on creation and on each refresh, then reacts to user
 * actions. Theme and compliance choices persist through PrefManager, while the language goes
 * through the translation manager. Logout, account deletion and the password e-mail run
 * interactors in viewModelScope and report back through SingleEvent fields that the screen
 * consumes once. requestPasswordEmail reads the e-mail from the loaded user, so it only proceeds
 * after loadUser has succeeded.
 */
package nl.rendalio.bliss.presentation.ui.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.DeleteUserInteractor
import nl.rendalio.bliss.domain.interactors.ForgotPasswordInteractor
import nl.rendalio.bliss.domain.interactors.GetUserInteractor
import nl.rendalio.bliss.domain.interactors.LogoutInteractor
import nl.rendalio.bliss.domain.managers.ITranslationManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import timber.log.Timber
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    var prefMan: PrefManager,
    private val getUserInteractor: GetUserInteractor,
    private val logoutInteractor: LogoutInteractor,
    private val forgotInteractor: ForgotPasswordInteractor,
    private val trackingManager: TrackingManager,
    private val translationsManager: ITranslationManager,
    private val deleteUserInteractor: DeleteUserInteractor
): BaseViewModel<ProfileViewState>() {

    /**
     * Seeds the state with the last saved language; refresh later rewrites the same language
     * fields from the same manager.
     */
    override val initState = ProfileViewState(
        translationsManager.getLastSavedLanguage(),
        languageChanged = false,
        isLoading = false
    )

    init {
        // Running refresh at construction gives the first rendered state a theme and language
        // list.
        refresh()
    }

    /**
     * Theme and language are read directly, but loadUser launches a coroutine, so the user may
     * arrive after refresh returns.
     */
    fun refresh() {
        loadThemeSelection()
        loadLanguageSelection()
        loadUser()
    }

    private fun loadUser() {
        viewModelScope.launch {
            // isLoading is cleared only on Success; any other result or a thrown error leaves it
            // true.
            updateState { copy(isLoading = true) }

            try {
                // Non-Success results are ignored, so any previously loaded user stays in the
                // state.
                when (val user = getUserInteractor()) {
                    is Success -> {
                        updateState { copy(user = user.data, isLoading = false) }
                    }
                    else -> {

                    }
                }
            } catch (e: Throwable) {
                // The error is logged and swallowed, so the screen keeps working without a user.
                Timber.e("No user loaded, working in offline mode")
            }
        }
    }

    private fun loadThemeSelection(): Int {
        // A missing key yields -1, and any negative id falls back to LightTheme.
        var themeId = prefMan.getInt("theme", -1)
        if (themeId < 0) {
            themeId = R.style.LightTheme
        }
        updateState { copy(theme = themeId) }
        return themeId
    }

    private fun loadLanguageSelection() {
        updateState {
            // Resets languageChanged, so a refresh clears a pending change flag set by
            // setLanguage.
            copy(
                allLanguages = translationsManager.getLanguagesMap().toMutableMap(),
                selectedLanguage = translationsManager.getLastSavedLanguage(),
                languageChanged = false
            )
        }
    }

    fun storeComplianceChoice(choice: Boolean) {
        prefMan.setBoolean("complianceUserSpecifiedChoice", choice)
    }

    fun saveThemeselection(tId: Int) {
        prefMan.setInt("theme", tId)
        updateState { copy(theme = tId) }
    }

    /**
     * Returns true when the user has never stored a choice.
     */
    fun getComplianceState() = prefMan.getBoolean("complianceUserSpecifiedChoice", true)

    fun setLanguage(languageCode: String) {
        translationsManager.setLanguage(languageCode)
        updateState { copy(languageChanged = true) }
    }

    fun logout(shouldLoginAgain: Boolean = false) {

        // Logged before the coroutine starts, so it is recorded even before the logout interactor
        // finishes.
        trackingManager.logLoggedIn(false)
        viewModelScope.launch {

            logoutInteractor()

            updateState {
                copy(
                    loggedOut = SingleEvent(shouldLoginAgain)
                )
            }
        }
    }

    fun delete() {
        viewModelScope.launch {
            // The theme is removed before the delete call, so it is gone even when deletion fails.
            prefMan.remove("theme")
            val deleteResult = deleteUserInteractor()
            if (deleteResult !is Success) {
                updateState { copy(errorMessage = SingleEvent("Error")) }
                // On failure the method stops here, so no logout runs and accountDeleted is not
                // emitted.
                return@launch
            }
            logoutInteractor()

            updateState {
                copy(
                    accountDeleted = SingleEvent(false)
                )
            }
        }
        // This runs right after the coroutine is launched, not after it finishes, so it is logged
        // whether or not deletion succeeds.
        trackingManager.logLoggedIn(false)
    }

    fun requestPasswordEmail() {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }

            // With no loaded user this returns with isLoading still true; nothing in this method
            // clears it on that path.
            val email = state.user?.email ?: return@launch

            // The interactor reads its input field, so the input must be set before it is invoked.
            forgotInteractor.input =
                ForgotPasswordInteractor.Input(
                    email,
                    Brand.tenantCode
                )

            val emailResult = forgotInteractor()

            // Each of the three result kinds clears isLoading and emits either a success or an
            // error event.
            when (emailResult) {
                is Success -> {
                    updateState { copy(isLoading = false, isPasswordSuccess = SingleEvent(emailResult.data)) }
                }
                is nl.rendalio.bliss.network.util.Error -> {
                    updateState { copy(isLoading = false, errorMessage = SingleEvent(emailResult.message ?: "Error")) }
                }
                is nl.rendalio.bliss.network.util.Exception -> {
                    updateState { copy(isLoading = false, errorMessage = SingleEvent(emailResult.e.message ?: "Error")) }
                }
            }
        }
    }
}
