/*
 * Normalizes a scene in place and sends it to the home repository for update, returning the
 * repository's result.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.domain.extensions.roundToNumberOfDecimals
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class SaveSceneInteractor @Inject constructor(private val homeRepository: HomeRepository) : BaseAsyncInteractor<Result<Scene>> {
    lateinit var scene : Scene

    /**
     * scene must be set before invoke. Percentages are rounded to three decimals, and each timer
     * time is cut to its first five characters, so "07:30:00" becomes "07:30". Every blind scene
     * is then tied to this scene's id.
     */
    override suspend fun invoke() = scene.run {
        blindScenes.forEach {
            it.settings.forEach {
                it.percentage = it.percentage.roundToNumberOfDecimals(3)
            }
            it.timers.forEach { it.time = it.time.take(5) }

            it.sceneId = id
        }
        homeRepository.updateScene(this)
    }
}
