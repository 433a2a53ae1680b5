/*
 * Gson-mapped, Serializable timer schedule whose equality and ordering depend on id alone, so
 * timers differing only in time, days, scene or blind compare equal.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Timer(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("time")
    var time: String = "",
    @SerializedName("days")
    var days: Days = Days(),
    @SerializedName("sceneId")
    var sceneId: String = "",
    @SerializedName("blindIndex")
    var blindIndex: BlindIndex = BlindIndex(),
    ) : Serializable, Comparable<Timer> {
    /**
     * Orders timers by the natural String order of their ids, for example "a1" before "b0".
     */
    override fun compareTo(other: Timer): Int {
        return this.id.compareTo(other.id)
    }

    /**
     * Only the id is compared, so a Timer never equals an object of another type.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Timer && other.id == id)
    }

    override fun toString(): String {
        return "Timer(id='$id', time='$time', days=$days, sceneId='$sceneId', blindIndex=$blindIndex)"
    }
}
