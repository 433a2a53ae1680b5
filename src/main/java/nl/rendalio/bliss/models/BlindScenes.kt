/*
 * Builds the scene record for one blind: per-bar position settings plus timers, with field names
 * fixed for Gson and support for Java serialization. The create factory turns a Blind and
 * requested positions into settings. Equality and ordering compare only blindId.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BlindScenes(
    @SerializedName("blindId") var blindId: String = "",
    @SerializedName("sceneId") var sceneId: String? = null,
    @SerializedName("macAddress") var macAddress: String? = "",
    @SerializedName("settings") var settings: ArrayList<SceneSettings> = ArrayList(),
    @SerializedName("timers") var timers: ArrayList<Timer> = ArrayList()
) : Serializable, Comparable<BlindScenes> {

    companion object {
        fun create(
            blind: Blind,
            topBarPercentage: Float,
            bottomBarPercentage: Float,
            tiltPercentage: Int? = null,
            timers: ArrayList<Timer> = ArrayList()
        ): BlindScenes {
            // The TOP setting always comes first, and BOTTOM and TILT entries are appended after
            // it, so settings holds one to three entries in that order.
            val settings = arrayListOf(
                SceneSettings(topBarPercentage, BarType.TOP),
            )

            if (blind.isDoubleServo()) {
                settings.add(SceneSettings(bottomBarPercentage, BarType.BOTTOM))
            }

            // A tilt outside 0..maxTiltAngle inclusive is dropped without error: against a maximum
            // of 90, a tilt of 120 adds no TILT entry but 90 does.
            if (blind.hasTiltAngle && tiltPercentage != null && IntRange(0, blind.type.maxTiltAngle).contains(
                    tiltPercentage
                )
            ) {
                settings.add(SceneSettings(tiltPercentage.toFloat(), BarType.TILT))
            }

            // sceneId stays null for a newly created scene.
            return BlindScenes(blind.id, null, blind.mac, settings, timers)
        }
    }

    override fun compareTo(other: BlindScenes): Int {
        return blindId.compareTo(other.blindId)
    }

    override fun equals(other: Any?): Boolean {
        return other is BlindScenes && other.blindId == this.blindId
    }

    override fun hashCode(): Int {
        var result = blindId.hashCode()
        result = 31 * result + (macAddress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BlindScenes(blindId='$blindId', macAddress=$macAddress, settings=$settings, timers=$timers)"
    }
}
