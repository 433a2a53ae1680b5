/*
 * Creates a room built from the name alone through the home repository. roomName must be set
 * before each invoke, or it throws.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class CreateRoomInteractor @Inject constructor(
    private val homeRepository: HomeRepository
) : BaseAsyncInteractor<Result<Room>> {
    lateinit var roomName: String
    override suspend fun invoke() = homeRepository.createRoom(Room(roomName))
}
