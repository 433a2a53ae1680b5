/*
 * Contract for saving, loading and deleting the access and refresh tokens; the companion constants
 * name each token's storage key.
 */
package nl.rendalio.bliss.repositories

interface AuthManager {
  companion object {
    const val REFRESH_TOKEN_KEY = "refreshToken"
    const val ACCESS_TOKEN_KEY = "authToken"
  }

  fun loadToken(): String

  fun loadRefreshToken(): String

  fun saveToken(token: String)

  fun saveRefreshToken(token: String)

  suspend fun deleteTokens(notifyAuthenticateEvent: Boolean = false)
}
