/*
 * Asks HomeRepository to delete a timer, passing the id held in sceneId, and returns that Result.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class DeleteTimerInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
) : BaseAsyncInteractor<Result<*>> {
    /**
     * Holds the id given to deleteTimer and must be set before invoke.
     */
    lateinit var sceneId: String

    override suspend fun invoke(): Result<*> = homeRepository.deleteTimer(sceneId)
}
