/*
 * User profile mapped by Gson; when built in code, dealer defaults to DealerInfo.default() and
 * dealerId to null.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class User(
    @SerializedName("email")
    var email: String,
    @SerializedName("dealer")
    var dealer: DealerInfo? = DealerInfo.default(),
    @SerializedName("dealerId")
    var dealerId: String? = null
) : Serializable
