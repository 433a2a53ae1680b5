/*
 * Loads one blind by id from the home repository. Set id first, because reading an unassigned
 * lateinit property throws.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class GetBlindInteractor @Inject constructor(private val homeRepository: HomeRepository) :
    BaseAsyncInteractor<Any> {
    lateinit var id: String

    override suspend fun invoke(): Result<Blind> {
        return homeRepository.getBlind(id)
    }
}
