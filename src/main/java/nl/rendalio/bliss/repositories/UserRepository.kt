/*
 * Declares account operations: login state, fetching the user, registration, login, password reset
 * and change, deletion and dealer assignment. Most of them return a Result; changePassword and
 * setDealer return a plain Boolean, and changePassword is declared to throw IOException.
 */
package nl.rendalio.bliss.repositories

import java.io.IOException

import nl.rendalio.bliss.models.User
import nl.rendalio.bliss.network.util.Result

interface UserRepository {
  fun isLoggedIn(): Boolean

  suspend fun getUser(cached: Boolean = false): Result<User>

  suspend fun forgotPassword(email: String, tenantCode: String): Result<Unit>

  suspend fun registerUser(email: String, password: String, tenantCode: String): Result<User>

  suspend fun login(email: String, password: String, tenantCode: String): Result<User>

  suspend fun deleteUser(): Result<Unit>

  @Throws(IOException::class)
  suspend fun changePassword(user: User, newPassword: String): Boolean

  suspend fun setDealer(dealerId: String): Boolean
}
