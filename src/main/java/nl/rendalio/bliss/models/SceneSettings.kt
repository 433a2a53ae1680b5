/*
 * Pairs a bar type with a percentage for that bar, defaulting to 0, and is serializable through
 * Gson.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SceneSettings(
    @SerializedName("percentage")
    var percentage: Float = 0.0f,
    @SerializedName("bar")
    var bar: BarType
) : Serializable, Comparable<SceneSettings> {
    override fun compareTo(other: SceneSettings) = TODO("Not yet implemented")
}
