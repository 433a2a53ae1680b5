/*
 * Fetches blind synchronization data for one room and shortens the time of every scene timer
 * before returning it.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.HomeRepository

class GetRoomSynchronizeData @Inject constructor(private val homeRepository: HomeRepository)
    : BaseAsyncInteractor<Result<List<BlindSync>>> {

    /**
     * Must be set before invoke, or reading it throws.
     */
    lateinit var roomId: String

    override suspend fun invoke(): Result<List<BlindSync>> {
        // The scenes of all blinds are edited in place, keeping the first five characters of each
        // timer time: 07:30:15 becomes 07:30, and scenes without a timer are skipped.
        return homeRepository.getRoomSynchronizeData(roomId).onSuccess { blindSync ->
            blindSync.map { it.scenes }.flatten().forEach{ scene->
                // cut seconds, 00:00:00 -> 00:00
                scene.timer?.let { timer -> scene.timer?.time = timer.time.take(5) }
            }
        }
    }

}
