/*
 * Maps a home's id, its owning user id and its rooms from JSON through Gson.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Home (
    @SerializedName("id")
    var id: String,

    @SerializedName("userId")
    var userId: String,

    @SerializedName("rooms")
    var rooms: List<Room>
): Serializable
