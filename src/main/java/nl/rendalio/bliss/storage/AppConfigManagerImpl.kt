/*
 * Persists app config bookkeeping in PrefManager: a flag for whether configs should be fetched,
 * and the last app version that was checked.
 */
package nl.rendalio.bliss.storage

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.AppConfigManager
import nl.rendalio.bliss.domain.managers.PrefManager

class AppConfigManagerImpl @Inject constructor(private val prefManager: PrefManager) :
    AppConfigManager {

  override fun storeFetchAppConfig(fetchAppConfigs: Boolean) {
    prefManager.setBoolean("fetchAppConfigs", fetchAppConfigs)
  }

  /**
   * Passes false as the default, so an unset flag reads as false.
   */
  override fun loadFetchAppConfig(): Boolean =
      prefManager.getBoolean("fetchAppConfigs", false)

  override fun storeLastCheckedVersion(version: String) {
    prefManager.setString("lastCheckedVersion", version)
  }

  /**
   * Passes null as the default, which matches the nullable lastCheckedVersion parameter of
   * AppConfigRepository.getAppConfig.
   */
  override fun loadLastCheckedVersion(): String? =
      prefManager.getString("lastCheckedVersion", null)
}
