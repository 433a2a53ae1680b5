/*
 * Serializable, Gson-mapped room that holds blinds and scenes, with identity by id and ordering by
 * sortIndex.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Room(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("configurationId")
    var configurationId: String = "",
    @SerializedName("deleted")
    var deleted: Boolean = false,
    @SerializedName("blinds")
    var blinds: MutableList<Blind> = mutableListOf(),
    @SerializedName("scenes")
    var scenes: MutableList<Scene> = mutableListOf()
) : Serializable, Comparable<Room> {
    /**
     * Kept out of the constructor, so copy() gives the new room a sortIndex of 0.
     */
    var sortIndex  : Int = 0

    fun isSynchronized(): Boolean {
        // True only if no blind is unsynchronized, so a room without blinds counts as
        // synchronized.
        return !blinds.any { blind -> !blind.synchronized  }
    }

    override fun toString(): String {
        return "Room(name='$name', id='$id', configurationId='$configurationId', deleted=$deleted, blinds=$blinds)"
    }

    override fun compareTo(other: Room): Int {
        // Orders ascending by sortIndex; e.g. 2 minus 5 gives -3, so that room comes first.
        return this.sortIndex.minus(other.sortIndex)
    }

    override fun equals(other: Any?): Boolean {
        // Only id decides equality, which matches hashCode below.
        return if (other !is Room) false
        else other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        const val KEY = "RendaLioRoom"
    }
}
