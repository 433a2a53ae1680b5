/*
 * Deletes the blind whose id is in blindId by delegating to HomeRepository, and returns the
 * repository's Result.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class DeleteBlindInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
) : BaseAsyncInteractor<Any> {

    /**
     * Must be assigned before invoke, because reading an unset lateinit throws.
     */
    lateinit var blindId: String

    override suspend fun invoke(): Result<Unit> = homeRepository.deleteBlind(blindId)
}
