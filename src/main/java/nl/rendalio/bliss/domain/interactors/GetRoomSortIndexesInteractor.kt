/*
 * Reads the saved room order, which is stored as JSON mapping room id to sort index under the
 * preference key roomSortIndexes.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import nl.rendalio.bliss.domain.managers.PrefManager

class GetRoomSortIndexesInteractor @Inject constructor(private val prefManager: PrefManager, private val gson: Gson)
    : BaseAsyncInteractor<Map<String, Int>> {

    override suspend fun invoke(): Map<String, Int> {
        val json = prefManager.getString("roomSortIndexes", "")

        return when {
            // A missing or empty string yields an empty map, so callers such as GetRoomsInteractor
            // treat every room as having no stored index.
            json.isNullOrEmpty() -> emptyMap()
            else -> gson.fromJson(json, object : TypeToken<Map<String, Int>>() {}.type)
        }
    }

}
