/*
 * Holds a theme id with its light and dark Android logo paths mapped by Gson.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName

data class Theme (
    val id: String,
    @SerializedName("androidLogoPath")
    val logoUrl: String,
    @SerializedName("androidDarkLogoPath")
    val darkLogoUrl: String
)
