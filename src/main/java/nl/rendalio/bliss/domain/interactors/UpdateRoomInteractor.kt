/*
 * Forwards one room to HomeRepository.updateRoom and returns what it gives back; room is lateinit
 * and must be set before invoke.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.repositories.HomeRepository

class UpdateRoomInteractor @Inject constructor(private val homeRepository: HomeRepository) :
    BaseAsyncInteractor<Any> {
    lateinit var room: Room
    override suspend fun invoke(): Any {
        return homeRepository.updateRoom(room)
    }

}
