/*
 * Declares a suspending lookup of the app configuration; lastCheckedVersion may be omitted and
 * defaults to null.
 */
package nl.rendalio.bliss.repositories

import nl.rendalio.bliss.models.AppConfig
import nl.rendalio.bliss.network.util.Result

interface AppConfigRepository {
    suspend fun getAppConfig(currentVersion: String, platform: String, tenantCode: String, languageCode: String, lastCheckedVersion: String? = null): Result<AppConfig>
}
