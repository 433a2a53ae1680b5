/*
 * Asks the home repository for blind sync records matching a MAC address. macAddress must be
 * assigned before invoke, or the lateinit read throws.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class GetExistingBlindInteractor @Inject constructor(private val homeRepository: HomeRepository) :
    BaseAsyncInteractor<Any> {
    lateinit var macAddress: String

    override suspend fun invoke(): Result<List<BlindSync>> {
        return homeRepository.getExistingBlind(macAddress)
    }
}
