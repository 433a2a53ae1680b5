/*
 * Deletes the logged-in user's account through UserRepository and reports the outcome as a Boolean
 * result.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.network.util.map
import nl.rendalio.bliss.repositories.UserRepository

class DeleteUserInteractor @Inject constructor(
    private val userRepository: UserRepository
) : BaseAsyncInteractor<Result<Boolean>> {

    override suspend operator fun invoke(): Result<Boolean> {
        // With no logged-in user, no delete request is sent and the result is Success(false)
        // instead of an error.
        if (!userRepository.isLoggedIn()) {
            return Success(false)
        }

        // A successful delete's value is discarded and becomes true.
        return userRepository.deleteUser().map { true }
    }
}
