/*
 * Describes a dealer mapped by Gson from JSON keys: contact details, a theme name, themes, scene
 * images and custom blind names, with a fallback built by default(). Scene images are stored as
 * received and reach callers only through sceneImages, which passes them on only when exactly
 * eight were given.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DealerInfo(
    @SerializedName("id")
    var dealerId: String,

    @SerializedName("code")
    var code: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("address")
    var address: Address,

    @SerializedName("phoneNumber")
    var phone: String,

    @SerializedName("webSite")
    var url: String,

    @SerializedName("email")
    var email: String,

    @SerializedName("theme")
    var theme: String,

    @SerializedName("themes")
    var themes: List<Theme>,

    @SerializedName("sceneImages")
    private var tempSceneImages: List<SceneImage>,

    @SerializedName("customBlindNames")
    var customBlindNames: HashMap<BlindType, String>
) : Serializable {

    /**
     * Any count other than 8, including an empty list, yields an empty list; for example, seven
     * images give none.
     */
    val sceneImages: List<SceneImage>
        get() = if (tempSceneImages.size == 8) tempSceneImages else emptyList()

    companion object {

        // Theme names as string constants, theme1 through theme11 plus bliss.
        const val Theme1 = "theme1"
        const val Theme2 = "theme2"
        const val Theme3 = "theme3"
        const val Theme4 = "theme4"
        const val Theme5 = "theme5"
        const val Theme6 = "theme6"
        const val Theme7 = "theme7"
        const val Theme8 = "theme8"
        const val Theme9 = "theme9"
        const val Theme10 = "theme10"
        const val Theme11 = "theme11"
        const val Bliss = "bliss"

        // Each call builds a new instance with empty contact fields, no themes, no scene images
        // and its own empty HashMap of blind names.
        fun default(): DealerInfo {
            return DealerInfo(
                dealerId = "",
                code = "BLISS",
                name = "Bliss",
                address = Address("", "", ""),
                phone = "",
                url = "http://www.vendor.example",
                email = "",
                theme = "",
                themes = emptyList(),
                tempSceneImages = emptyList(),
                customBlindNames = HashMap()
            )
        }
    }

    /**
     * Prints the stored tempSceneImages instead of sceneImages, so every image appears even when
     * the getter would return none.
     */
    override fun toString(): String {
        return "DealerInfo(" +
            "dealerId=$dealerId, " +
            "code=$code, " +
            "name=$name, " +
            "address=$address, " +
            "phone=$phone, " +
            "url=$url, " +
            "email=$email, " +
            "theme=$theme, " +
            "themes=$themes, " +
            "tempSceneImages=$tempSceneImages, " +
            "customBlindNames=$customBlindNames)"
    }
}
