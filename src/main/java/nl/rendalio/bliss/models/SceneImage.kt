/*
 * Describes one scene image as read by Gson, with the JSON imagePath mapped to url.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SceneImage(
    @SerializedName("id")
    var id: String,
    @SerializedName("order")
    var order: Int = -1,
    @SerializedName("imagePath")
    var url: String = "",
    @SerializedName("code")
    var code: Int = -1,
    @SerializedName("translationCode")
    var translationCode: String = ""
) : Comparable<SceneImage>, Serializable {
    override fun compareTo(other: SceneImage): Int {
        // Subtracting in reverse sorts by descending order. For example, orders 5 and 2 give 2 - 5
        // = -3, so 5 comes first.
        return other.order - order
    }

}
