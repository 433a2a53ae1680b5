/*
 * Pushes one blind's changes through HomeRepository.updateBlind and returns its Result; blind is
 * lateinit, so it must be set before invoke or the access throws.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.domain.extensions.roundToNumberOfDecimals
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.repositories.HomeRepository

class UpdateBlindInteractor @Inject constructor(
    private val homeRepository: HomeRepository
) : BaseAsyncInteractor<Any> {

    lateinit var blind: Blind

    override suspend fun invoke(): Result<Blind> {
        // Positions are rounded to three decimals before the blind is sent
        blind.tiltOpen = blind.tiltOpen.roundToNumberOfDecimals(3)
        // The rounding assigns back into the caller's Blind and its favorite positions, so they
        // change as well.
        blind.favoritePositions.forEach {
            it.value = it.value.roundToNumberOfDecimals(3)
        }
        return homeRepository.updateBlind(blind)
    }
}
