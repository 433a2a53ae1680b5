/*
 * Declares storage for two settings, a fetch-app-configs flag and a last checked version string,
 * with the keys for both in the companion.
 */
package nl.rendalio.bliss.domain.managers

interface AppConfigManager {

    fun storeFetchAppConfig(fetchAppConfigs: Boolean)
    fun storeLastCheckedVersion(version: String)

    fun loadFetchAppConfig(): Boolean
    /**
     * The return type is nullable, so callers must handle a missing version.
     */
    fun loadLastCheckedVersion(): String?


    companion object {
        const val FETCH_APP_CONFIGS_KEY = "fetchAppConfigs"
        const val LAST_CHECKED_VERSION_KEY = "lastCheckedVersion"
    }

}
