/*
 * Retrofit description of the backend's HTTP endpoints, grouped by user, home, dealer, room,
 * scene, timer, blind and app configuration. Every call is a suspend function returning Retrofit's
 * Response, so an HTTP error status arrives as a response the caller must inspect rather than as
 * an exception, while transport failures still throw. Paths without a leading slash resolve
 * relative to the configured base URL, and bodies given as a HashMap are serialised key by key
 * into a JSON object.
 */
package nl.rendalio.bliss.network

import java.util.HashMap

import nl.rendalio.bliss.models.AppConfig
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindBattery
import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.models.DealerInfo
import nl.rendalio.bliss.models.Home
import nl.rendalio.bliss.models.LoginResponse
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.models.User

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {
    @POST("v1/User/login")
    suspend fun loginUser(@Body body: HashMap<String, String>): Response<LoginResponse>
    @POST("v1/user/register")
    suspend fun registerUser(@Body body: HashMap<String, String>): Response<LoginResponse>
    @GET("v1/user/me")
    suspend fun getUser(): Response<User>
    @POST("v1/user/reset-password/request")
    suspend fun forgotPassword(@Body body: HashMap<String, String>): Response<Unit>
    @DELETE("v1/user/me")
    suspend fun deleteUser(): Response<Unit>
    /**
     * Partial update: only the keys placed in the map are sent, and the reply is parsed as a User.
     */
    @PATCH("v1/user/me")
    suspend fun editUser(@Body body: HashMap<String, Any>): Response<User>

    @GET("v1/home")
    suspend fun getHomeNew(): Response<List<Home>>

    /**
     * Retrofit URL-encodes the dealer code into the path segment.
     */
    @GET("v1/dealer/{code}")
    suspend fun getDealer(@Path("code") code: String): Response<DealerInfo>

    @GET("v1/room")
    suspend fun getAllRooms(): Response<List<Room>>
    @POST("v1/room")
    suspend fun createRoom(@Body room: Room): Response<Room>
    @DELETE("v1/room/{id}")
    suspend fun deleteRoom(@Path("id") id: String): Response<Unit>
    @PUT("v1/room/{id}")
    suspend fun updateRoom(@Path("id") id: String, @Body body: HashMap<String, String>): Response<Room>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * part of the base URL; the same holds for the other slash-prefixed paths.
     */
    @GET("/v1/room/syncData/{id}")
    suspend fun getRoomSynchronizeData(@Path("id") id: String): Response<List<BlindSync>>


    @POST("v1/scene")
    suspend fun createScene(@Body scene: Scene): Response<Scene>
    @GET("v1/scene/GetSceneImages")
    suspend fun getSceneImages(): Response<List<SceneImage>>
    @GET("v1/scene/{id}")
    suspend fun getScene(@Path("id") sceneId: String): Response<Scene>
    @PUT("v1/scene/{id}")
    suspend fun updateScene(
        @Path("id") sceneId: String,
        @Body body: Scene
    ): Response<Scene>

    @DELETE("v1/scene/{id}")
    suspend fun deleteScene(@Path("id") sceneId: String): Response<Unit>


    /**
     * Body type Any lets the converter parse whatever JSON comes back into generic maps, lists or
     * primitives.
     */
    @POST("v1/timer")
    suspend fun addTimer(@Body body: HashMap<String, Any>): Response<Any>
    /**
     * The value passed as sceneId fills the {sceneId} segment of the timer path, which deleteTimer
     * also uses.
     */
    @PUT("v1/timer/{sceneId}")
    suspend fun updateTimer(
        @Path("sceneId") sceneId: String, @Body body: HashMap<String, Any>
    ): Response<Any>
    @DELETE("v1/timer/{sceneId}")
    suspend fun deleteTimer(@Path("sceneId") sceneId: String): Response<Unit>

    @PUT("/v1/blind/synchronizeBlindTimer")
    suspend fun synchronizeBlindTimer(@Body timer: BlindSync): Response<Unit>


    @POST("v1/blind")
    suspend fun addBlind(@Body body: HashMap<String, Any?>): Response<Blind>
    @POST("v1/blind/blindRoom")
    suspend fun addBlindAndRoom(@Body body: HashMap<String, Any?>): Response<Blind>
    @GET("/v1/blind/CheckExistingBlind/{macAddress}")
    suspend fun getExistingBlind(@Path("macAddress") macAddress: String): Response<List<BlindSync>>
    @DELETE("v1/blind/{id}")
    suspend fun deleteBlind(@Path("id") blindId: String): Response<Unit>
    @PATCH("v1/blind/{id}")
    suspend fun patchBlind(@Path("id") id: String, @Body body: HashMap<String, Any?>): Response<Blind>
    @PUT("v1/blind/{id}")
    suspend fun updateBlind(@Path("id") id: String, @Body blind: Blind): Response<Blind>
    @GET("v1/blind/{id}")
    suspend fun getBlind(@Path("id") id: String): Response<Blind>
    @PUT("v1/blind/batteryStatus")
    suspend fun updateBatteryStatus(@Body batteryStatus: List<BlindBattery>): Response<Unit>


    /**
     * Retrofit leaves out a query parameter whose value is null, so lastCheckedVersion is sent
     * only when given.
     */
    @GET("v1/appConfiguration")
    suspend fun getAppConfig(
        @Query("currentVersion") currentVersion: String,
        @Query("platform") platform: String,
        @Query("tenantCode") tenantCode: String,
        @Query("languageCode") languageCode: String,
        @Query("lastCheckedVersion") lastCheckedVersion: String? = null
    ): Response<AppConfig>
}
