/*
 * Base activity for the app's screens. It applies a theme chosen from stored preferences and the
 * current brand, restarts the app when the default EventBus reports a failed token refresh, and on
 * each resume may fetch an app configuration that opens an update or message dialog. onCreate sets
 * the theme before registering for events, and onStart and onStop keep that registration tied to
 * visibility. handleAppConfig fills the interactor's fields, runs it, and routes the result by
 * type to one of three lazily built dialogs. Their buttons record the outcome in AppConfigManager,
 * so later resumes can skip the fetch.
 */
package nl.rendalio.bliss.presentation.ui.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.AppEvent
import nl.rendalio.bliss.domain.interactors.GetAppConfigInteractor
import nl.rendalio.bliss.domain.managers.AppConfigManager
import nl.rendalio.bliss.domain.managers.ITranslationManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.AppConfig
import nl.rendalio.bliss.models.AppConfigType
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.repositories.AuthManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    @Inject
    lateinit var prefMan: PrefManager

    @Inject
    lateinit var translationManager: ITranslationManager

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var appConfigManager: AppConfigManager

    @Inject
    lateinit var getAppConfigInteractor: GetAppConfigInteractor

    /**
     * Built on first use by the matching show method and reused afterwards, so its title and
     * message come from the first AppConfig of that type.
     */
    lateinit var forceUpdateDialog: DotDialog
    lateinit var updateDialog: DotDialog
    lateinit var messageDialog: DotDialog

    /**
     * Subclasses may return a progress view; the base returns null and does not read it anywhere
     * in this class.
     */
    open fun progressBar(): View? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    /**
     * Every delegate request goes through a BaseContextWrappingDelegate that wraps the default
     * AppCompat delegate.
     */
    override fun getDelegate(): BaseContextWrappingDelegate {
        return BaseContextWrappingDelegate(super.getDelegate())
    }

    /**
     * The lazy body calls viewModels<VM>() and takes its value, so the ViewModel is looked up only
     * when the property is first read.
     */
    protected inline fun <reified VM : ViewModel> viewModel() = lifecycleAwareLazy(this) { viewModels<VM>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set after super.onCreate but before subclasses inflate their content. On
        // first run checkDarkTheme may also store a default "theme" value.
        setTheme(checkDarkTheme())
        translationManager.updateTranslations()
        // Registration happens here and again in onStart once onStop has removed it; EventBus
        // throws on a second register, hence the isRegistered check in onStart.
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Subclasses can set this to false to skip the app config check in onResume.
     */
    var shouldHandleAppConfig = true

    override fun onResume() {
        super.onResume()
        if (shouldHandleAppConfig) {
            handleAppConfig()
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and relaunches the package's launch activity with CLEAR_TOP and
     * CLEAR_TASK, so the current task's back stack is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppEvent.RefreshTokenFailEvent) {
        val taskBuilder = TaskStackBuilder.create(this)
        var intent = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            taskBuilder.addNextIntent(intent)
        }
        taskBuilder.startActivities()
    }

    private fun handleAppConfig() {
        // The stored fetch flag gates the request. appConfigShown clears it for every type except
        // ForcedUpdate, so a forced update is checked again on each resume.
        if (appConfigManager.loadFetchAppConfig()) {
            lifecycleScope.launch {
                // versionName may be null, in which case an empty string is sent.
                getAppConfigInteractor.currentVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
                getAppConfigInteractor.platform = "android"
                getAppConfigInteractor.tenantCode = Brand.tenantCode
                getAppConfigInteractor.languageCode = translationManager.getLastSavedLanguage()
                getAppConfigInteractor.lastCheckedVersion = appConfigManager.loadLastCheckedVersion()
                // Invoking the interactor uses the fields set above. Any non-Success result, and
                // any type other than the three handled, shows nothing.
                val result = getAppConfigInteractor()
                if (result is Success<*>) {
                    val appConfig = result.data as AppConfig
                    when (appConfig.type) {
                        AppConfigType.ForcedUpdate -> showForceDialog(appConfig)
                        AppConfigType.Update -> showUpdateDialog(appConfig)
                        AppConfigType.Message -> showMessageDialog(appConfig)
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-resolves the theme from preferences; the system night mode is consulted only while no
        // "theme" value is stored.
        setTheme(checkDarkTheme())
    }

    protected fun isDarkTheme(): Boolean {
        // The stored value is a style resource id. The default 0, meaning nothing stored, counts
        // as light.
        return prefMan.getInt("theme", 0) == R.style.DarkTheme
    }

    protected fun getControlTheme(): Int {

        // Same dealer mapping as checkDarkTheme but to control styles. For example, "theme3" with
        // a stored DarkTheme yields ThemeControlDark3 unless the brand is TUISS or BLINDS247.
        var pair = when (prefMan.getString("dealertheme", null)) {
            "theme1" -> Pair(R.style.ThemeControl1, R.style.ThemeControlDark1)
            "theme2" -> Pair(R.style.ThemeControl2, R.style.ThemeControlDark2)
            "theme3" -> Pair(R.style.ThemeControl3, R.style.ThemeControlDark3)
            "theme4" -> Pair(R.style.ThemeControl4, R.style.ThemeControlDark4)
            "theme5" -> Pair(R.style.ThemeControl5, R.style.ThemeControlDark5)
            "theme6" -> Pair(R.style.ThemeControl6, R.style.ThemeControlDark6)
            "theme7" -> Pair(R.style.ThemeControl7, R.style.ThemeControlDark7)
            "theme8" -> Pair(R.style.ThemeControl8, R.style.ThemeControlDark8)
            "theme9" -> Pair(R.style.ThemeControl9, R.style.ThemeControlDark9)
            "theme10" -> Pair(R.style.ThemeControl10, R.style.ThemeControlDark10)
            "theme11" -> Pair(R.style.ThemeControl11, R.style.ThemeControlDark11)
            else -> Pair(R.style.RendaLioControl, R.style.RendaLioControlDark)
        }

        if (Brand.currentBrand == Brand.TUISS) {
            pair = Pair(R.style.RendaLioControl, R.style.RendaLioControlDark)
        }

        if (Brand.currentBrand == Brand.BLINDS247) {
            pair = Pair(R.style.Blinds247Style, R.style.Blinds247StyleDark)
        }

        // Unlike checkDarkTheme, a missing "theme" value is not resolved from the system night
        // mode here and falls to the light style.
        return if (prefMan.getInt("theme", 0) == R.style.DarkTheme) {
            pair.second
        } else {
            pair.first
        }
    }

    fun getDealerTheme(): Int {
        return checkDarkTheme()
    }

    /**
     * Always the dark member of the resolved pair, whatever theme is stored.
     */
    protected fun getDealerDarkTheme(): Int {
        return checkDarkTheme(forceDark = true)
    }

    /**
     * Resolves the dealer theme from the "dealertheme" preference: any value other than theme1 to
     * theme11, including null, falls back to the RendaLio pair. The TUISS and BLINDS247
     * brands then override that choice regardless of the preference.
     */
    private fun checkDarkTheme(forceDark: Boolean = false): Int {

        var pair = when (prefMan.getString("dealertheme", null)) {
            "theme1" -> Pair(R.style.ThemeLight1, R.style.ThemeDark1)
            "theme2" -> Pair(R.style.ThemeLight2, R.style.ThemeDark2)
            "theme3" -> Pair(R.style.ThemeLight3, R.style.ThemeDark3)
            "theme4" -> Pair(R.style.ThemeLight4, R.style.ThemeDark4)
            "theme5" -> Pair(R.style.ThemeLight5, R.style.ThemeDark5)
            "theme6" -> Pair(R.style.ThemeLight6, R.style.ThemeDark6)
            "theme7" -> Pair(R.style.ThemeLight7, R.style.ThemeDark7)
            "theme8" -> Pair(R.style.ThemeLight8, R.style.ThemeDark8)
            "theme9" -> Pair(R.style.ThemeLight9, R.style.ThemeDark9)
            "theme10" -> Pair(R.style.ThemeLight10, R.style.ThemeDark10)
            "theme11" -> Pair(R.style.ThemeLight11, R.style.ThemeDark11)
            else -> Pair(R.style.RendaLioLight, R.style.RendaLioDark)
        }

        if (Brand.currentBrand == Brand.TUISS) {
            pair = Pair(R.style.RendaLioLight, R.style.RendaLioDark)
        }

        if (Brand.currentBrand == Brand.BLINDS247) {
            pair = Pair(R.style.Blinds247Style, R.style.Blinds247StyleDark)
        }

        // The stored value is compared against the DarkTheme and LightTheme style ids rather than
        // read as a flag.
        val theme = prefMan.getInt("theme", 0)
        return when {
            theme == R.style.DarkTheme || forceDark -> pair.second
            theme == R.style.LightTheme -> pair.first
            else -> {
                // No theme stored yet: follow the system night mode and resolve again
                prefMan.setInt(
                    "theme",
                    when ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)) {
                        Configuration.UI_MODE_NIGHT_YES -> R.style.DarkTheme
                        Configuration.UI_MODE_NIGHT_NO -> R.style.LightTheme
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> R.style.LightTheme
                        else -> R.style.LightTheme
                    }
                )
                // The recursive call reads the value just stored and lands in one of the first two
                // branches. forceDark is dropped, but a true forceDark would already have taken
                // the first branch.
                return checkDarkTheme()
            }
        }

    }

    private fun showForceDialog(appConfig: AppConfig) {
        if (!this::forceUpdateDialog.isInitialized) {
            forceUpdateDialog =
                DotDialog(this).setTitle(appConfig.title ?: "").setMessage(appConfig.message ?: "")
                    .setPositiveButton(getString(R.string.default_update)) { dialog ->
                        appConfigShown(appConfig)
                        // The dialog cannot be cancelled, and the fetch flag stays set for
                        // ForcedUpdate, so the dialog returns on the next resume after the fetch.
                        startPlayStore()
                        dialog.dismiss()
                    }.setDotCancelable(false)
        }

        // The isShowing guard stops the same dialog from being shown twice when onResume runs
        // again while it is visible.
        if (!forceUpdateDialog.isShowing) {
            forceUpdateDialog.show()
        }
    }

    private fun showUpdateDialog(appConfig: AppConfig) {
        if (!this::updateDialog.isInitialized) {
            updateDialog =
                DotDialog(this).setTitle(appConfig.title ?: "").setMessage(appConfig.message ?: "")
                    .setNegativeButton(getString(R.string.default_skip)) { dialog ->
                        appConfigShown(appConfig)
                        dialog.dismiss()
                    }.setPositiveButton(getString(R.string.default_update)) { dialog ->
                        appConfigShown(appConfig)
                        startPlayStore()
                        dialog.dismiss()
                    }.setDotCancelable(false)
        }

        if (!updateDialog.isShowing) {
            updateDialog.show()
        }
    }

    private fun showMessageDialog(appConfig: AppConfig) {
        if (!this::messageDialog.isInitialized) {
            messageDialog =
                DotDialog(this).setTitle(appConfig.title ?: "").setMessage(appConfig.message ?: "")
                    .setPositiveButton(getString(R.string.default_ok)) { dialog ->
                        appConfigShown(appConfig)
                        dialog.dismiss()
                    }.setDotCancelable(false)
        }
        // As with the other dialogs, a second call while visible leaves the existing one on
        // screen.
        if (!messageDialog.isShowing) {
            messageDialog.show()
        }
    }

    private fun appConfigShown(appConfig: AppConfig) {
        // Clearing the flag stops handleAppConfig from fetching on later resumes; forced updates
        // leave it set.
        if (appConfig.type != AppConfigType.ForcedUpdate) appConfigManager.storeFetchAppConfig(
            false
        )
        // A null appVersion leaves the stored version unchanged. The stored value is sent as
        // lastCheckedVersion on the next fetch.
        appConfig.appVersion?.let {
            appConfigManager.storeLastCheckedVersion(
                it
            )
        }
    }

    private fun startPlayStore() {
        // Tries the store app through the market scheme first. If no activity handles that intent,
        // it opens the web store page for the same package id instead.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
