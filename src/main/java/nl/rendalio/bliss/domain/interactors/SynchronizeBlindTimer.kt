/*
 * Trims each scene's timer time to its first five characters, changing the given BlindSync in
 * place, then sends it to the repository; blindSync must be set first.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class SynchronizeBlindTimer @Inject constructor(
    private val homeRepository: HomeRepository
) : BaseAsyncInteractor<Result<Unit>> {
    lateinit var blindSync: BlindSync

    /**
     * For example, 08:30:00 becomes 08:30; a null timer or time is skipped.
     */
    override suspend fun invoke(): Result<Unit> {
        // Keep only the "HH:mm" part of each timer
        blindSync.scenes.forEach { scene ->
            scene.timer?.time?.take(5)
                ?.let { time -> scene.timer?.time = time }
        }
        return homeRepository.synchronizeBlindTimer(blindSync)
    }
}
