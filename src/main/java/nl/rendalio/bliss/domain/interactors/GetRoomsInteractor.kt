/*
 * Returns the home's rooms ordered by the saved sort indexes. The stored map is read first, each
 * room then gets its index written onto it, and the list is sorted ascending.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.map
import nl.rendalio.bliss.repositories.HomeRepository

class GetRoomsInteractor @Inject constructor(private val homeRepository: HomeRepository, private val getRoomSortIndexesInteractor: GetRoomSortIndexesInteractor)
    : BaseAsyncInteractor<Result<List<Room>>> {

    override suspend fun invoke(): Result<List<Room>> {
        val roomSortIndexes = getRoomSortIndexesInteractor()

        return homeRepository.getHome().map { home ->
            // rooms without a stored index go to the end
            val unknown = home.rooms.size
            // A room missing from the map gets the room count as its index. For example, with 3
            // rooms and the map {a:0, c:1}, a gets 0, c gets 1 and b gets 3.
            home.rooms.forEach { room ->
                room.sortIndex = roomSortIndexes[room.id] ?: unknown
            }
            // The sort is stable, so rooms with equal indexes keep their order from the home.
            home.rooms.sortedBy { it.sortIndex }
        }
    }

}
