/*
 * Logs a user in through the user repository with the credentials held in input. On success it
 * caches the user as JSON in preferences, stores the dealer theme and passes the dealer to the
 * theme manager.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.UserRepository
import nl.rendalio.bliss.models.User

class LoginInteractor @Inject constructor(private val userRepository: UserRepository,
                                          private val prefManager: PrefManager,
                                          private val dealerThemeManager: DealerThemeManager) : BaseAsyncInteractor<Result<User>> {

    data class LogInput(var email: String, var password: String, val tenantCode: String)

    var input: LogInput? = null


    /**
     * Input must be assigned before calling. A null input skips the login and ends in the "No
     * Input" exception.
     */
    override suspend fun invoke() = input
            ?.let { userRepository.login(email = it.email, password = it.password, tenantCode = it.tenantCode) }
            ?.onSuccess {
                val userString = Gson().toJson(it)
                prefManager.setString("user", userString)
                // A user without a dealer, or a dealer without a theme, stores an empty string, so
                // any earlier theme is overwritten.
                val theme = it.dealer?.theme ?: ""
                prefManager.setString("dealertheme", theme)
                it.dealer?.let { dealer -> dealerThemeManager.putDealerInfo(dealer) }
            } ?: throw Exception("No Input")

    fun isLoggedIn() = userRepository.isLoggedIn()

}
