/*
 * Sends a forgot-password request for the email and tenant code in input and reduces the
 * repository's result to a Boolean.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.network.util.Exception
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.map
import nl.rendalio.bliss.repositories.UserRepository

class ForgotPasswordInteractor @Inject constructor(
    private val userRepository: UserRepository,
) : BaseAsyncInteractor<Result<Boolean>> {

    /**
     * Must be set before invoke. A null input yields an Exception result and no repository call.
     */
    var input: Input? = null

    override suspend operator fun invoke(): Result<Boolean> {
        val i = input ?: return Exception(kotlin.Exception("Input is null"))

        val result = userRepository.forgotPassword(
            i.email,
            i.tenantCode,
        )

        // A successful reply's payload is dropped and replaced by true.
        return result.map { true }
    }

    data class Input(
        var email: String,
        val tenantCode: String,
    )
}
