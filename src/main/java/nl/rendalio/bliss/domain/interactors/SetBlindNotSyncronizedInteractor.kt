/*
 * Marks one blind as not synchronized on the server by patching its synchronized field to false.
 * If that call ends in an error or an exception, the blind id is added to a JSON set of ids kept
 * in preferences under pendingBlindsForUnsyncing. blindId must be assigned before invoke is
 * called.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.onError
import nl.rendalio.bliss.network.util.onException
import nl.rendalio.bliss.repositories.HomeRepository

class SetBlindNotSyncronizedInteractor @Inject constructor(
    private val homeRepository: HomeRepository,
    private val prefManager: PrefManager,
    private val gson: Gson
) : BaseAsyncInteractor<Result<Blind>> {
    lateinit var blindId: String

    override suspend fun invoke(): Result<Blind> {
        val updateParameters = hashMapOf<String, Any?>("synchronized" to false)
        val blindResult = homeRepository.patchBlind(blindId, updateParameters)
            .onException {
                handleNetworkError(blindId)
            }
        return blindResult.onError { _, _ ->
            handleNetworkError(blindId)
        }
    }

    // Remembers the blind so the unsync can be retried later
    private fun handleNetworkError(blindId: String) {
        val type = object : TypeToken<Set<String>>() {}.type
        val blindsJson = prefManager.getString("pendingBlindsForUnsyncing", "")
        // An absent or empty stored value starts a fresh set, and because it is a set, an id that
        // fails twice is still stored only once.
        val blindsForSaving: MutableSet<String> =
            if (blindsJson.isNullOrEmpty()) mutableSetOf() else gson.fromJson(blindsJson, type)
        blindsForSaving.add(blindId)
        val blindsJsonString = gson.toJson(blindsForSaving)
        prefManager.setString("pendingBlindsForUnsyncing", blindsJsonString)
    }
}
