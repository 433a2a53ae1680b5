/*
 * Reads the last logged-in email from preferences under "lastLoggedInEmail", passing an empty
 * string as the default.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.PrefManager

class GetLastLoggedEmailInteractor@Inject constructor(private val prefManager: PrefManager) :
    BaseAsyncInteractor<String?> {
    override suspend fun invoke(): String? {
        return prefManager.getString("lastLoggedInEmail", "")
    }
}
