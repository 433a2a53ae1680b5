/*
 * Tracks whether the user is new and which blind types have already been onboarded, and persists
 * both through PrefManager. The onboarded list is read once from a JSON string when the object is
 * built and then kept in memory. Every query reads that in-memory list. Each change updates it and
 * then writes the whole list back as JSON.
 */
package nl.rendalio.bliss.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.rendalio.bliss.domain.managers.OnboardingManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

class OnboardingManagerImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val prefManager: PrefManager
) : OnboardingManager {

    /**
     * Loaded during construction, so later changes to the stored string are not seen by this
     * instance.
     */
    private var onboardedBlinds = getOnbardedBlindsList()

    override fun setShouldShowNewUser(show: Boolean) {
        prefManager.setBoolean(OnboardingManager.keys.NEW_USER, show)
    }

    override fun isNewUser(): Boolean {
        // Defaults to true, so a user counts as new until false is stored.
        return prefManager.getBoolean(OnboardingManager.keys.NEW_USER, true)
    }

    override fun isBlindOnboarded(blindType: BlindType): Boolean {
        return onboardedBlinds.contains(blindType)
    }

    override fun resetOnboardingList() {
        onboardedBlinds = mutableListOf()
        storeOnboardedBlindList()
    }

    override fun markBlindsOnboarded(data: List<Blind>) {

        // Saves at most once per call. For example, blinds typed A, A, B with A already stored add
        // only B and trigger one write. If nothing is new, preferences are left untouched.
        var hasListChanged = false
        data.forEach {
            if (onboardedBlinds.contains(it.type).not()) {
                onboardedBlinds.add(it.type)
                hasListChanged = true
            }
        }

        if (hasListChanged) {
            storeOnboardedBlindList()
        }
    }

    override fun markBlindOnboarded(blindType: BlindType) {
        if (onboardedBlinds.contains(blindType).not()) {
            onboardedBlinds.add(blindType)
            storeOnboardedBlindList()
        }
    }


    private fun storeOnboardedBlindList() {
        prefManager.setString(OnboardingManager.keys.STORED_BLINDS, Gson().toJson(onboardedBlinds))
    }
    private fun getOnbardedBlindsList(): MutableList<BlindType> {
        val type = object : TypeToken<List<BlindType>?>() {}.type
        // A missing key yields an empty list.
        val json = prefManager.getString(OnboardingManager.keys.STORED_BLINDS, null) ?: return mutableListOf()
        val blindTypes: MutableList<BlindType> = Gson().fromJson(json, type)

        return blindTypes
    }


}
