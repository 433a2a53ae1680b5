/*
 * Request body that serialises a nullable refresh token under the JSON key refreshToken.
 */
package nl.rendalio.bliss.network

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refreshToken")
    val refresh: String?
)
