/*
 * Saves a chosen room order as JSON that maps each room id to its position; for example, ["a","b"]
 * becomes {"a":0,"b":1}.
 */
package nl.rendalio.bliss.domain.interactors

import com.google.gson.Gson

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.PrefManager

class ReorderRoomsInteractor @Inject constructor(private val prefManager: PrefManager, private val gson: Gson) : BaseAsyncInteractor<Unit> {
    lateinit var roomIds: List<String>

    override suspend fun invoke() {
        // roomIds must be set before invoke. A duplicated id keeps its last index.
        val indices = roomIds.withIndex().associate { it.value to it.index }
        val json = gson.toJson(indices)
        prefManager.setString("roomSortIndexes", json)
    }
}
