/*
 * OkHttp interceptor that stamps each request with a Meta header describing the client.
 */
package nl.rendalio.bliss.network

import okhttp3.Interceptor
import okhttp3.Response

class MetaInterceptor(
    private val environment: String,
    private val versionName: String,
    private val versionRelease: String,
    private val model: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header(
                    "Meta",
                    "android;$environment;$versionName;$versionRelease;$model"
                )
                .build()
        )
    }
}
