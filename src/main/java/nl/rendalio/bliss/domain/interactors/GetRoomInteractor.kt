/*
 * Finds one room of the home by id: the home is fetched from the repository and its rooms are
 * searched for the first whose id matches roomId.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.map
import nl.rendalio.bliss.repositories.HomeRepository

class GetRoomInteractor @Inject constructor(private val homeRepository: HomeRepository)
    : BaseAsyncInteractor<Result<Room?>> {

    /**
     * Must be set before invoke, or reading it throws.
     */
    lateinit var roomId: String

    override suspend fun invoke(): Result<Room?> {
        // A match yields the room; no match yields null inside the Result.
        return homeRepository.getHome().map { home ->
            home.rooms.find { it.id == roomId }
        }
    }

}
