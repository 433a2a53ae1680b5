/*
 * Passes the scene image request straight to the home repository and returns its Result unchanged,
 * with no filtering or mapping.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class GetSceneImagesInteractor @Inject constructor(private val homeRepository: HomeRepository)
    : BaseAsyncInteractor<Result<List<SceneImage>>> {

    override suspend fun invoke(): Result<List<SceneImage>> {
        return homeRepository.getSceneImages()
    }

}
