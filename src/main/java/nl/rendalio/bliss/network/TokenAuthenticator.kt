/*
 * Handles failed authentication responses for OkHttp. When the failed request carried an
 * Authorization header, it refreshes the access token, saves the new pair in AuthManager and
 * retries the request with the stored token. Concurrent failures share one refresh job, guarded by
 * tokenMutex, so only one refresh call runs at a time. A failed refresh logs the user out and
 * posts RefreshTokenFailEvent.
 */
package nl.rendalio.bliss.network

import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nl.rendalio.bliss.domain.AppEvent
import nl.rendalio.bliss.domain.interactors.LogoutInteractor
import nl.rendalio.bliss.models.LoginResponse
import nl.rendalio.bliss.repositories.AuthManager
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val AUTHORIZATION_HEADER = "Authorization"

private const val BEARER = "Bearer"

class TokenAuthenticator @Inject constructor(
    private val authManager: AuthManager,
    @Named("NAME_BASE_URL") private val baseUrl: String,
    private val logoutInteractor: LogoutInteractor,
) : Authenticator {

    /**
     * Shared across all threads that hit an authentication failure; replaced only after the
     * previous refresh has completed.
     */
    private var refreshTokenJob: Deferred<Unit>? = null
    private val tokenMutex = Mutex()

    // Create a separate Retrofit instance just for refresh-token endpoint without any interceptors
    private val tokenApi: TokenApi = createTokenApi(OkHttpClient.Builder().build())

    override fun authenticate(route: Route?, response: Response): Request? {
        // Requests sent without an Authorization value are not retried; null tells OkHttp to give
        // up.
        if (!hasBearerAuthorizationToken(response)) return null

        runBlocking {
            tokenMutex.withLock {
                // Checked under the lock so threads arriving while a refresh runs join it instead
                // of starting a second one.
                if (refreshTokenJob == null || refreshTokenJob?.isCompleted == true) {
                    refreshTokenJob = CoroutineScope(Dispatchers.IO).async { refreshAccessTokenAndSave() }
                }
            }

            // Awaited outside the lock, so other threads can still reach the same job; runBlocking
            // keeps this OkHttp thread blocked until the job ends.
            refreshTokenJob?.await()
        }

        // Retried with the token stored now. A failed refresh logs out, which leaves no token,
        // so OkHttp gives up instead of refreshing again.
        val token = authManager.loadToken()
        if (token.isEmpty()) return null
        return response.request.newBuilder()
            .header(AUTHORIZATION_HEADER, "$BEARER $token")
            .build()
    }

    private fun hasBearerAuthorizationToken(response: Response): Boolean = response.request.header(AUTHORIZATION_HEADER).orEmpty().isNotEmpty()

    internal suspend fun refreshAccessTokenAndSave() {
        val refreshTokenResponse = refreshAccessToken(authManager.loadRefreshToken())
        // Both tokens are saved only when the response succeeded with a body; any other outcome,
        // including an HTTP error, ends the session.
        if (refreshTokenResponse.isSuccessful && refreshTokenResponse.body() != null) {
            refreshTokenResponse.body()?.let {
                authManager.saveToken(it.token)
                authManager.saveRefreshToken(it.refreshToken)
            }
        } else {
            logoutInteractor()
            EventBus.getDefault().post(AppEvent.RefreshTokenFailEvent)
        }
    }

    private suspend fun refreshAccessToken(refreshToken: String): retrofit2.Response<LoginResponse> = tokenApi.refreshToken(RefreshTokenRequest(refreshToken))

    private fun createTokenApi(okHttpClient: OkHttpClient): TokenApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
        .create(TokenApi::class.java)
}
