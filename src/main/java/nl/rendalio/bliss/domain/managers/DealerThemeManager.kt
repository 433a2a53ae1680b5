/*
 * Declares reading and writing DealerInfo, plus initialize with an optional callback, save and
 * reset.
 */
package nl.rendalio.bliss.domain.managers

import nl.rendalio.bliss.models.DealerInfo

interface DealerThemeManager {
    fun initialize(callback: (() -> Unit)?)
    fun getDealerInfo(): DealerInfo
    fun putDealerInfo(dealerInfo: DealerInfo)

    /**
     * Saves the changes
     * */
    fun save()
    fun reset()
}
