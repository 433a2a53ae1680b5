/*
 * Returns the logged-in user according to a cache policy. NEVER always fetches from the
 * repository. ALWAYS first reads a JSON copy stored under "user" in preferences and fetches only
 * when that yields null. REFRESH always fetches and overwrites the stored copy. Every successful
 * fetch also stores the dealer theme name and passes the dealer to the theme manager. When no user
 * is logged in, it throws instead of returning a failed result.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson
import javax.inject.Inject
import nl.rendalio.bliss.CachePolicy
import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.User
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.RepositoryException
import nl.rendalio.bliss.repositories.UserRepository

class GetUserInteractor @Inject constructor(
    private val userRepository: UserRepository,
    private val prefManager: PrefManager,
    private val dealerThemeManager: DealerThemeManager,
) : BaseAsyncInteractor<Result<User>> {

    /**
     * With the default ALWAYS policy, a cached copy is served without any network call.
     */
    var cachePolicy: CachePolicy = CachePolicy(CachePolicy.Type.ALWAYS)

    override suspend operator fun invoke(): Result<User> {

        return if (userRepository.isLoggedIn()) {
            when (cachePolicy.type) {
                CachePolicy.Type.NEVER -> {
                    // This branch skips saveUser, so the stored JSON copy keeps its older value.
                    return userRepository.getUser()
                        .onSuccess {
                            saveDealerInfo(it)
                        }
                }
                CachePolicy.Type.ALWAYS -> {
                    val userString = prefManager.getString("user", "")
                    val user = Gson().fromJson<User?>(userString, User::class.java)

                    // A null result from parsing sends control to the repository fetch below.
                    return if (user != null) {
                        Success(user)
                    } else {
                        userRepository.getUser()
                            .onSuccess {
                                saveUser(it)
                                saveDealerInfo(it)
                            }
                    }
                }
                CachePolicy.Type.REFRESH -> {
                    return userRepository.getUser()
                        .onSuccess {
                            saveUser(it)
                            saveDealerInfo(it)
                        }
                }
            }
        } else {
            // Callers must catch this exception, because it is not wrapped in a Result.
            throw RepositoryException(404, null, "no user found")
        }
    }

    private fun saveDealerInfo(it: User) {
        // When there is no dealer or theme, an empty name overwrites the stored theme, and the
        // theme manager is not called.
        val themeName = it.dealer?.theme ?: ""
        prefManager.setString("dealertheme", themeName)
        it.dealer?.let { dealer -> dealerThemeManager.putDealerInfo(dealer) }
    }

    private fun saveUser(user: User) {
        val userString = Gson().toJson(user)
        prefManager.setString("user", userString)
    }
}
