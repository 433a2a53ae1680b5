/*
 * Retries the unsync patches recorded in preferences under pendingBlindsForUnsyncing. Each stored
 * blind id is patched with synchronized set to false, and the ids whose patch succeeds are
 * collected. Those ids are then removed from the stored set, so failed ids stay for a later run.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.repositories.HomeRepository

class SetPendingBlindsNotSyncedInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
    private val prefManager: PrefManager,
    private val gson: Gson
) : BaseAsyncInteractor<Unit> {
    override suspend fun invoke() {
        val type = object : TypeToken<Set<String>>() {}.type
        val blindIdsJson = prefManager.getString("pendingBlindsForUnsyncing", "")
        val blindsIdForPatching: MutableSet<String> =
            if (blindIdsJson.isNullOrEmpty()) mutableSetOf() else gson.fromJson(blindIdsJson, type)
        val blindsPatched = mutableSetOf<String>()
        blindsIdForPatching.forEach { blindId ->
            val updateParameters = hashMapOf<String, Any?>("synchronized" to false)
            val blindResult = homeRepository.patchBlind(blindId, updateParameters)
            // Errors and exceptions are ignored here, which leaves that id pending; with stored
            // ids a and b, where only a succeeds, b remains stored.
            blindResult.onSuccess {
                blindsPatched.add(blindId)
            }
        }
        handleBlindsSetNotSynced(blindsPatched)
    }

    // Drops the successfully patched blinds from the pending list
    private fun handleBlindsSetNotSynced(blindId: Set<String>) {
        val type = object : TypeToken<Set<String>>() {}.type
        // Re-reading the stored set, rather than reusing the one from invoke, keeps any ids
        // written to this key while the patches ran.
        val blindsJson = prefManager.getString("pendingBlindsForUnsyncing", "")
        val blindsForSaving: MutableSet<String> =
            if (blindsJson.isNullOrEmpty()) mutableSetOf() else gson.fromJson(blindsJson, type)
        blindsForSaving.removeAll(blindId)
        val blindsJsonString = gson.toJson(blindsForSaving)
        prefManager.setString("pendingBlindsForUnsyncing", blindsJsonString)
    }
}
