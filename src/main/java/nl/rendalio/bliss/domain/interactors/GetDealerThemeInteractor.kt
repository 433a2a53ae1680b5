/*
 * Returns whatever dealer info the theme manager currently holds, which may be null, without
 * calling any repository.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.models.DealerInfo

class GetDealerThemeInteractor @Inject constructor(private val dealerThemeManager: DealerThemeManager) :
    BaseAsyncInteractor<DealerInfo?> {
    override suspend fun invoke(): DealerInfo? {
        return dealerThemeManager.getDealerInfo()
    }
}
