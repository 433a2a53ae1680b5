package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Postal address.
 */
data class Address(
    @SerializedName("postCode")
    var postCode: String,
    @SerializedName("street")
    var streetName: String,
    @SerializedName("city")
    var cityName: String
) : Serializable
