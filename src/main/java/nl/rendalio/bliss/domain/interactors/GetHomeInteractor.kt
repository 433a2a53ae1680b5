/*
 * Loads the home and reorders its rooms by locally stored sort indexes, which are fetched before
 * the home itself.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.models.Home
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.HomeRepository

class GetHomeInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
    private val getRoomSortIndexesInteractor: GetRoomSortIndexesInteractor
) : BaseAsyncInteractor<Result<Home>> {
    override suspend fun invoke(): Result<Home> {
        val roomSortIndexes = getRoomSortIndexesInteractor.invoke()
        val homeResult = homeRepository.getHome()
        return homeResult.onSuccess { home ->
            val highestIndex = home.rooms.size

            // Update the sort indexes
            home.rooms.forEach {
                // A room with no stored index gets rooms.size, so among three rooms an unindexed
                // one gets 3. Because sortedBy is stable, such rooms keep their relative order.
                it.sortIndex = roomSortIndexes[it.id] ?: highestIndex
                // Tags each blind with its room's id so the blind can be traced back to its room.
                it.blinds.forEach { blind -> blind.roomId = it.id }
            }

            home.rooms = home.rooms.sortedBy { it.sortIndex }
        }
    }
}
