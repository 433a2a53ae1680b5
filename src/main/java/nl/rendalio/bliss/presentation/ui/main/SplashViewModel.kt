/*
 * Decides at launch whether the splash screen must send the user to login, refreshes the user when
 * it need not, and reports login and dealer tracking events through copies of SplashViewState.
 */
package nl.rendalio.bliss.presentation.ui.main

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.CachePolicy
import nl.rendalio.bliss.domain.interactors.GetUserInteractor
import nl.rendalio.bliss.domain.interactors.LoginInteractor
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.repositories.RepositoryException

class SplashViewModel @Inject constructor(private val trackingManager: TrackingManager,
                                          private val loginInteractor: LoginInteractor,
                                          private val prefMan: PrefManager,
                                          private val getUserInteractor: GetUserInteractor) : BaseViewModel<SplashViewState>() {

    override val initState: SplashViewState = SplashViewState(false, false)

    init {
        // Runs in order in one coroutine, so tracking sees the fetch result.
        viewModelScope.launch {
            val requireLogin = shouldUserLogin()
            state = state.copy(requireLogin = requireLogin)
            if (!requireLogin)
                setCurrentDealer()

            // A failed fetch has set requireLogin to true by now, so this logs not logged in.
            trackingManager.logLoggedIn(!state.requireLogin)

            logDealerCode(prefMan.getString("dealer", "") ?: "BLISS")
        }
    }

    fun shouldUserLogin(): Boolean {
        // Login is needed only with no login and no offline flag; not logged in but offline gives
        // false.
        return !loginInteractor.isLoggedIn() && !prefMan.getBoolean("offline", false)
    }

    private suspend fun setCurrentDealer() {
        getUserInteractor.cachePolicy = CachePolicy(CachePolicy.Type.REFRESH)

        try {
            getUserInteractor.invoke()
        } catch (e: RepositoryException) {
            // Only RepositoryException is caught; it forces login and leaves doneFetchingUser
            // false.
            state = state.copy(requireLogin = true)
            return
        }
        state = state.copy(doneFetchingUser = true)
    }

    fun logSignupFlow(step: String) {
        trackingManager.logSignupFlow(step)
    }

    private fun logDealerCode(currentDealer: String?) {
        if (currentDealer != null)
            trackingManager.logDealer(currentDealer)
    }

    fun doneScanning() {
        state = state.copy(doneScanning = true)
    }
}
