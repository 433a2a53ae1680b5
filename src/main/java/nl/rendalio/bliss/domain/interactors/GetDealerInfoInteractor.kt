/*
 * Looks up a dealer by code and records it in three places, in this order: the theme in
 * preferences under "dealertheme", the full info in the theme manager, and the code in the user
 * repository. If getDealer throws, none of these saves happen.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.DealerInfo
import nl.rendalio.bliss.repositories.DealerRepository
import nl.rendalio.bliss.repositories.RepositoryException
import nl.rendalio.bliss.repositories.UserRepository

class GetDealerInfoInteractor @Inject constructor(
    private val dealerRepository: DealerRepository,
    private val prefManager: PrefManager,
    private val dealerThemeManager: DealerThemeManager,
    private val userRepository: UserRepository
) : BaseAsyncInteractor<DealerInfo?> {
    data class Input(val code:String)
    var input:Input? = null
    override suspend fun invoke(): DealerInfo {
        // Copied to a local so the null check smart-casts, since the mutable property could change
        // between the check and its use.
        val realInput = input
        if (realInput != null) {
            val info = dealerRepository.getDealer(realInput.code)
            prefManager.setString("dealertheme", info.theme)
            dealerThemeManager.putDealerInfo(info)
            userRepository.setDealer(info.code)
            return info
        }
        // Reached only when input was never set, so callers must assign input or handle this
        // exception.
        throw RepositoryException(404, null, "no dealer found")
    }
}
