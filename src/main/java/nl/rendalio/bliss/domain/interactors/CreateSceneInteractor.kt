/*
 * Creates a scene through the home repository and then restores device addresses on the returned
 * copy. scene must be set before invoke.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.domain.extensions.roundToNumberOfDecimals
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.map
import nl.rendalio.bliss.repositories.HomeRepository

class CreateSceneInteractor @Inject constructor(
    private val homeRepository: HomeRepository
) : BaseAsyncInteractor<Result<Scene>> {
    lateinit var scene: Scene

    override suspend fun invoke(): Result<Scene> {
        // Rounds every setting percentage to 3 decimals in place, which mutates the caller's
        // scene, for example 0.5004f becomes 0.501.
        scene.blindScenes.forEach { blindScene ->
            blindScene.settings.forEach {
                it.percentage = it.percentage.roundToNumberOfDecimals(3)
            }
        }

        // Copies each macAddress from the request, matched by blindId, onto the returned blind
        // scenes; a blind with no match gets null.
        return homeRepository.createScene(scene).map { result ->
            result.apply {
                this.blindScenes.forEach { blind ->
                    blind.macAddress =
                        scene.blindScenes.firstOrNull { it.blindId == blind.blindId }?.macAddress
                }
            }
        }
    }
}
