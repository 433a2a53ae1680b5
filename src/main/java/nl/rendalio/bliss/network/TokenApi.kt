/*
 * Declares the single refresh-token POST that TokenAuthenticator calls through its own Retrofit
 * client.
 */
package nl.rendalio.bliss.network

import nl.rendalio.bliss.models.LoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenApi {
    @POST("v1/user/refresh-token")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): Response<LoginResponse>
}
