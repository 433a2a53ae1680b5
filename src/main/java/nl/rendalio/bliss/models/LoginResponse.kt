/*
 * Holds a login result mapped by Gson: an access token, a refresh token and the logged-in user.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName

data class LoginResponse (
    @SerializedName("token")
    var token: String,

    @SerializedName("refreshToken")
    var refreshToken: String,

    @SerializedName("user")
    var user: User
) {

    override fun toString(): String {
        return "LoginResponse(token=$token, refreshToken=$refreshToken, user=$user)"
    }
}
