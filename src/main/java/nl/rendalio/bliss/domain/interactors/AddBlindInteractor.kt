/*
 * Adds a blind to a room and creates the room when none exists yet. room and blind are lateinit
 * and must be assigned before invoke.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.flatMap
import nl.rendalio.bliss.repositories.HomeRepository

class AddBlindInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
) : BaseAsyncInteractor<Result<Blind>> {
    lateinit var room: Room
    lateinit var blind: Blind

    /**
     * The room list result is chained, and rooms are matched by name only, so a same-named room
     * reuses addBlind instead of addBlindAndRoom.
     */
    override suspend fun invoke() = homeRepository.getAllRooms().flatMap { rooms ->
        if (rooms.any { it.name == room.name }) homeRepository.addBlind(
            room,
            blind
        ) else homeRepository.addBlindAndRoom(room, blind)
    }
}
