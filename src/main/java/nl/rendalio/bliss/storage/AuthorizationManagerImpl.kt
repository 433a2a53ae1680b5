/*
 * Stores the access and refresh tokens as strings in PrefManager, using the key constants from
 * AuthManager so that reads and writes use the same entries.
 */
package nl.rendalio.bliss.storage

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.repositories.AuthManager

class AuthorizationManagerImpl @Inject constructor(private val prefManager: PrefManager) :
    AuthManager {

  /**
   * The elvis fallback keeps the non-null return type even if PrefManager yields null.
   */
  override fun loadToken(): String = prefManager.getString(AuthManager.ACCESS_TOKEN_KEY, "") ?: ""

  override fun loadRefreshToken(): String = prefManager.getString(AuthManager.REFRESH_TOKEN_KEY, "") ?: ""

  override fun saveToken(token: String) = prefManager.setString(AuthManager.ACCESS_TOKEN_KEY, token)

  override fun saveRefreshToken(token: String) =
      prefManager.setString(AuthManager.REFRESH_TOKEN_KEY, token)

  /**
   * The access token and the refresh token are both removed, so loadToken and loadRefreshToken
   * fall back to their empty defaults afterwards.
   */
  override suspend fun deleteTokens(notifyAuthenticateEvent: Boolean) {
    prefManager.remove(AuthManager.ACCESS_TOKEN_KEY)
    prefManager.remove(AuthManager.REFRESH_TOKEN_KEY)
  }
}
