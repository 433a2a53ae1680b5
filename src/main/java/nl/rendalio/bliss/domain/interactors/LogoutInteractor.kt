/*
 * Logs the user out. It remembers the cached user's email under "lastLoggedInEmail", then clears
 * the cached user, resets the dealer theme and deletes the stored tokens.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.User
import nl.rendalio.bliss.repositories.AuthManager

class LogoutInteractor @Inject constructor(
        private val dealerThemeManager: DealerThemeManager,
        private val authManager: AuthManager,
        private val prefManager: PrefManager
) : BaseAsyncInteractor<Unit> {
    override suspend fun invoke() {
        // Gson returns null for the empty default, so with no cached user the email step is
        // skipped.
        val user = Gson().fromJson<User>(prefManager.getString("user", ""), User::class.java)
        user?.let { prefManager.setString("lastLoggedInEmail", it.email) }
        prefManager.remove("user")
        dealerThemeManager.reset()
        authManager.deleteTokens()
    }

}
