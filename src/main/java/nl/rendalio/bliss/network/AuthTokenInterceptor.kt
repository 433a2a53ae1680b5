/*
 * OkHttp interceptor that adds an Accept-Language header to every request, taken from the
 * translation manager's code for the default locale, or en-GB when it returns null. A Bearer
 * Authorization header is added only when the stored token is present and not blank.
 */
package nl.rendalio.bliss.network

import java.util.Locale

import nl.rendalio.bliss.repositories.AuthManager
import nl.rendalio.bliss.storage.TranslationManager

import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(
    private val authManager: AuthManager,
    private val translationManager: TranslationManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A null token skips the let block and reaches the elvis branch, giving the same
        // language-only request as a blank token.
        val newRequest = authManager.loadToken()?.let { token ->
            if (token.isNotBlank()) {
                // addHeader appends, so a request already carrying either header ends up with two
                // values.
                request.newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader(
                        "Accept-Language",
                        translationManager.getLangCodeFromLocale(Locale.getDefault()) ?: "en-GB"
                    )
                    .build()
            } else {
                request.newBuilder()
                    .addHeader(
                        "Accept-Language",
                        translationManager.getLangCodeFromLocale(Locale.getDefault()) ?: "en-GB"
                    )
                    .build()
            }
        } ?: request
            .newBuilder()
            .addHeader(
                "Accept-Language",
                translationManager.getLangCodeFromLocale(Locale.getDefault()) ?: "en-GB"
            )
            .build()

        return chain.proceed(newRequest)
    }
}
