/*
 * Deletes the scene named by sceneId through HomeRepository and returns the repository's Result as
 * is.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class DeleteSceneInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
) : BaseAsyncInteractor<Result<*>> {

    /**
     * Assign before invoke, because an unset lateinit throws when read.
     */
    lateinit var sceneId: String

    override suspend fun invoke(): Result<*> = homeRepository.deleteScene(sceneId)
}
