/*
 * Fetches one scene by its id from the home repository and, on success, shortens each timer time
 * in every blind scene before returning that same result.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.HomeRepository

class GetSceneInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
) : BaseAsyncInteractor<Result<Scene>> {

    /**
     * Must be set before invoke is called, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sceneId: String

    override suspend operator fun invoke(): Result<Scene> {

        return homeRepository.getScene(sceneId)
            .onSuccess { scene ->
                // Trim timer times to "HH:mm"
                scene.blindScenes.forEach {
                    it.timers.forEach {
                        // take(5) keeps at most five characters, so "08:30:00" becomes "08:30" and
                        // shorter strings stay unchanged.
                        it.time = it.time.take(5)
                    }
                }
            }
    }
}
