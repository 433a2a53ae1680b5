/*
 * Fetches the app configuration over REST by passing the version, platform, tenant, language and
 * last-checked version straight to Api.getAppConfig, with handleApiRequest wrapping the call so
 * callers get a Result rather than a raw response.
 */
package nl.rendalio.bliss.network

import javax.inject.Inject
import nl.rendalio.bliss.models.AppConfig
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.handleApiRequest
import nl.rendalio.bliss.repositories.AppConfigRepository

class RestAppConfigRepository @Inject constructor(private val api: Api) : AppConfigRepository {
    override suspend fun getAppConfig(
        currentVersion: String,
        platform: String,
        tenantCode: String,
        languageCode: String,
        lastCheckedVersion: String?,
    ): Result<AppConfig> = handleApiRequest {
        api.getAppConfig(
            currentVersion,
            platform,
            tenantCode,
            languageCode,
            lastCheckedVersion
        )
    }
}
