/*
 * Declares checks and updates for which blind types the user has been onboarded for and whether
 * they count as a new user. keys holds the string constants, including an onboarded prefix.
 */
package nl.rendalio.bliss.domain.managers

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

interface OnboardingManager {
    fun isBlindOnboarded(blindType: BlindType): Boolean
    fun isNewUser(): Boolean
    fun setShouldShowNewUser(show: Boolean)
    fun resetOnboardingList()
    fun markBlindOnboarded(blindType: BlindType)
    fun markBlindsOnboarded(data: List<Blind>)

    object keys {
        val ONBOARDED_PREFIX = "onboarded"
        val STORED_BLINDS = "stored_blinds"
        val NEW_USER = "is_new_user"
    }
}
