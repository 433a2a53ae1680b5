/*
 * Sends a timer together with a list of blind indexes through HomeRepository.updateTimer and
 * returns its Result; both lateinit properties must be assigned before invoke, or it throws.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.models.BlindIndex
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class UpdateTimerInteractor @Inject constructor(
    private val homeRepository: HomeRepository
) : BaseAsyncInteractor<Result<Any>> {

    lateinit var timer: Timer
    lateinit var blindIndexes: List<BlindIndex>

    override suspend fun invoke(): Result<Any> {
        return homeRepository.updateTimer(timer, blindIndexes)
    }
}
