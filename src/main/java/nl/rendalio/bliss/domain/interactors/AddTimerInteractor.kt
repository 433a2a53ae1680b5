/*
 * Adds a timer for a list of blinds by passing both straight to the home repository. timer and
 * blindIndexes are lateinit, and invoke throws if either is unset.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject
import nl.rendalio.bliss.models.BlindIndex
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class AddTimerInteractor @Inject constructor(
    private val homeRepository: HomeRepository
) : BaseAsyncInteractor<Result<Any>> {
    lateinit var timer: Timer
    lateinit var blindIndexes: List<BlindIndex>

    override suspend fun invoke() = homeRepository.addTimer(timer, blindIndexes)
}
