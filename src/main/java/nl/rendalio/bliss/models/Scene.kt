/*
 * Holds one scene, meaning its name, room, theme and a set of per-blind settings, with fields
 * mapped to Gson JSON names. Equality, hashing and ordering all use only id. Two scenes with the
 * same id but different contents therefore count as equal and collapse into one entry in a set.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Scene(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("roomId")
    var roomId: String = "",
    @SerializedName("theme")
    var theme: String? = "",
    @SerializedName("blindScenes")
    var blindScenes: MutableSet<BlindScenes> = mutableSetOf(),
    @SerializedName("sceneImage")
    var sceneImage: SceneImage? = null,
    @SerializedName("devicePostedFrom")
    var devicePostedFrom: String = "Android"
) : Serializable, Comparable<Scene> {

    /**
     * Picks the first blind scene in set iteration order that has timers, then returns a copy of
     * its first timer. Returns null when no blind scene has any timer.
     */
    fun getTimer(): Timer? {
        return blindScenes.firstOrNull { blindScene -> blindScene.timers.isNotEmpty() }?.timers?.first()
            ?.copy()
    }

    override fun compareTo(other: Scene): Int {
        return id.compareTo(other.id)
    }

    override fun equals(other: Any?): Boolean {
        return other is Scene && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Scene(id='$id', name='$name', roomId='$roomId', theme=$theme, blindScenes=$blindScenes, sceneImage=$sceneImage, devicePostedFrom='$devicePostedFrom')"
    }

    companion object {
        /**
         * Key string for the "RendaLioScene" entry.
         */
        const val KEY = "RendaLioScene"

        const val OPEN_SCENE_NAME = "Open"
        const val CLOSE_SCENE_NAME = "Close"
    }
}
