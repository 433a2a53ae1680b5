/*
 * Implements UserRepository on top of the REST Api and keeps the session tokens in AuthManager.
 * Most calls go through handleApiRequest to produce a Result, and map then turns the response into
 * a domain User. Login and registration store the access and refresh tokens, which is what
 * isLoggedIn later checks. setDealer and changePassword instead call editUser directly and throw a
 * RepositoryException on failure rather than returning a failed Result.
 */
package nl.rendalio.bliss.network

import java.io.IOException
import javax.inject.Inject
import nl.rendalio.bliss.models.DealerInfo
import nl.rendalio.bliss.models.User
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.handleApiRequest
import nl.rendalio.bliss.network.util.map
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.AuthManager
import nl.rendalio.bliss.repositories.RepositoryException
import nl.rendalio.bliss.repositories.UserRepository

class RestUserRepository @Inject constructor(
    private val api: Api,
    private val authManager: AuthManager,
) : UserRepository {
    /**
     * Only checks that a non-blank token is stored; the token is not validated here and no network
     * call is made.
     */
    override fun isLoggedIn() = !authManager.loadToken().isNullOrBlank()

    @Throws(RepositoryException::class)
    override suspend fun getUser(cached: Boolean): Result<User> =
        handleApiRequest { api.getUser() }.map {
            // A missing dealer falls back to DealerInfo.default(); the third User argument is left
            // empty here, whereas login and registerUser pass restUser.dealerId.
            User(it.email, it.dealer ?: DealerInfo.default(), "")
        }

    override suspend fun forgotPassword(email: String, tenantCode: String): Result<Unit> =
        handleApiRequest { api.forgotPassword(hashMapOf("email" to email, "tenantCode" to tenantCode)) }

    override suspend fun deleteUser(): Result<Unit> = handleApiRequest { api.deleteUser() }

    @Throws(RepositoryException::class)
    override suspend fun login(email: String, password: String, tenantCode: String): Result<User> =
        handleApiRequest {
            api.loginUser(
                hashMapOf(
                    "email" to email,
                    "password" to password,
                    "tenantCode" to tenantCode,
                ),
            )
        }.onSuccess {
            // Both tokens are saved in the onSuccess step before the response is mapped to a User.
            authManager.saveToken(it.token)
            authManager.saveRefreshToken(it.refreshToken)
        }.map { loginResponse ->
            loginResponse.user.let { restUser ->
                User(restUser.email, restUser.dealer ?: DealerInfo.default(), restUser.dealerId)
            }
        }

    override suspend fun registerUser(email: String, password: String, tenantCode: String): Result<User> =
        handleApiRequest {
            api.registerUser(
                hashMapOf(
                    "email" to email,
                    "password" to password,
                    "tenantCode" to tenantCode,
                ),
            )
        }.map { registerResponse ->
            authManager.saveToken(registerResponse.token)
            // Here the tokens are saved inside map, so they are stored before the User is built
            // and returned.
            authManager.saveRefreshToken(registerResponse.refreshToken)
            registerResponse.user.let { restUser ->
                User(restUser.email, restUser.dealer ?: DealerInfo.default(), restUser.dealerId)
            }
        }

    @Throws(RepositoryException::class)
    override suspend fun setDealer(dealerId: String): Boolean =
        api.editUser(
            hashMapOf("dealerCode" to dealerId),
        ).let {
            // Any non-2xx response becomes a RepositoryException carrying the status code, the
            // error body text and the message, so this method never returns false.
            if (it.isSuccessful) true
            else throw RepositoryException(it.code(), it.errorBody()?.string(), it.message())
        }

    @Throws(RepositoryException::class, IOException::class)
    override suspend fun changePassword(user: User, newPassword: String): Boolean {
        // Sends the user's email and the new password through the same editUser endpoint that
        // setDealer uses.
        val response = api.editUser(
            hashMapOf(
                "email" to user.email,
                "password" to newPassword,
                "blindpass" to "xxxxxx",
            ),
        )
        // Failure is handled as in setDealer: it throws instead of returning false.
        return if (response.isSuccessful) true
        else throw RepositoryException(
            response.code(),
            response.errorBody()?.string(),
            response.message(),
        )
    }
}
