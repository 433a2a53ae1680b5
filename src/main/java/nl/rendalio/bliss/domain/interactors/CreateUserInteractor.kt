/*
 * Registers a user through UserRepository from the credentials in input. When registration
 * succeeds, it stores the returned User as Gson JSON under the "user" preference key.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson
import javax.inject.Inject
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.User
import nl.rendalio.bliss.network.util.Exception
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.UserRepository

class CreateUserInteractor @Inject constructor(
    private val userRepository: UserRepository,
    private val prefManager: PrefManager
) : BaseAsyncInteractor<Result<User>> {

    /**
     * Must be set before invoke. While it is null, invoke returns an Exception result and never
     * calls the repository.
     */
    var input: Input? = null

    override suspend operator fun invoke(): Result<User> {
        val i = input ?: return Exception(Throwable("No input"))

        val result = userRepository.registerUser(
            i.email,
            i.pwd,
            i.tenantCode
        )

        return result.onSuccess {
            // Serializes the registered User and saves it, so it stays available after this call.
            prefManager.setString("user", Gson().toJson(it))
        }
    }

    data class Input(
        val email: String,
        val pwd: String,
        val tenantCode: String,
    )
}
