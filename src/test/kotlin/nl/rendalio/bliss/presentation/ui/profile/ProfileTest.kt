/*
 * Exercises the profile screen and the screens it opens: reset password, log-out, account
 * deletion, analytics consent, links, help, language and theme. profile() logs in and waits for
 * the user's e-mail to show before a test acts, and confirmDialog presses the generic dialog's
 * positive button and settles. Screen changes are read from the application's started-activity
 * queue. Language and theme choices restart Home, Profile and the chooser, and the tests rebuild
 * the restarted Profile from its intent to check the new locale or theme. The default locale is
 * saved and restored after each test so that a change does not leak into the next one.
 */
package nl.rendalio.bliss.presentation.ui.profile

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import java.util.Locale
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.domain.managers.ITranslationManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.help.HelpTuissActivity
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.repositories.AuthManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    private val email = "user@example.org"
    private val prefs: PrefManager get() = appSingleton("bindPrefManagerProvider")
    /**
     * Captured when the test instance is created, before the test body runs.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /** The profile screen, with the user logged in (shown once the user has loaded) or not. */
    private fun profile(loggedIn: Boolean = true): ProfileActivity {
        if (loggedIn) logIn(email)
        // Waiting for the e-mail text means the user has been fetched and shown; a logged-out
        // profile has nothing to wait for.
        return launch<ProfileActivity>().also { p -> if (loggedIn) settleUntil { p.textOf(R.id.profileEmailTv) == email } }
    }

    /**
     * Null when no dialog is showing.
     */
    private fun dialogTitle() = shownDialog()?.findViewById<TextView>(R.id.genericTitleTv)?.text?.toString()

    private fun confirmDialog() {
        // performClick returns false when nothing handled the click, so check fails the test if
        // the button did nothing.
        check(shownDialog()!!.findViewById<View>(R.id.genericPositiveBtn).performClick())
        settle()
    }

    /** A switch or radio button handles its click with no click listener, so AppTest's click() would refuse it. */
    private fun Activity.toggle(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** The activities started since the last look, in the order they were started (nextStartedActivity gives the last first). */
    private fun startedIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    /**
     * The component that the launcher starts, used to recognise a return to the app's start
     * screen.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component

    @Test
    fun showsTheEmailAndTheAppVersion() {
        logIn(email)
        launch<HomeActivity>().click(R.id.homeUserBtn)
        val profile = startedActivity() as ProfileActivity
        settleUntil { profile.textOf(R.id.profileEmailTv) == email }
        assertEquals("Version 1.2.2", profile.textOf(R.id.profileVersionTv))
    }

    @Test
    fun resetPasswordSendsTheRequest() {
        val profile = profile()
        profile.click(R.id.profileResetBtn)
        confirmDialog()
        // Success shows the dialog titled with the onboarding forgot-info string, and the server
        // then holds a single reset request for the user.
        settleUntil { dialogTitle() == profile.getString(R.string.onboarding_forgotInfoTitle) }
        assertEquals(listOf(email), server.resetRequests)
    }

    @Test
    fun logOutForgetsTheTokensAndReturnsToSplashLogin() {
        val profile = profile()
        profile.click(R.id.profileSignoutBtn)
        confirmDialog()
        val auth: AuthManager = appSingleton("bindAuthManagerProvider")
        // Log-out leaves both tokens as empty strings and removes the cached user.
        assertEquals("", auth.loadToken())
        assertEquals("", auth.loadRefreshToken())
        assertNull(prefs.getString("user", null))
        // peek leaves the intent in the queue, so startedActivity() can still build the Splash it
        // points to.
        assertEquals(launcher(), shadowOf(app).peekNextStartedActivity().component)
        val splash = startedActivity()!!
        settleUntil { splash.findViewById<View>(R.id.splashLowerLl).visibility == View.VISIBLE }
    }

    @Test
    fun deleteTheAccountReturnsToSplashWithItsDialog() {
        val profile = profile()
        profile.click(R.id.profileDeleteBtn)
        confirmDialog()
        // The deletion is complete once the server no longer knows the user.
        settleUntil { server.user(email) == null }
        assertTrue("DELETE /v1/user/me" in server.requests)
        val next = shadowOf(app).peekNextStartedActivity()
        assertEquals(launcher(), next.component)
        // The restart intent carries DeletedAccountKey set to true, and the restarted Splash then
        // shows the account-deleted dialog.
        assertTrue(next.getBooleanExtra("DeletedAccountKey", false))
        val splash = startedActivity()!!
        settleUntil { dialogTitle() == splash.getString(R.string.settings_accountDeletedTitle) }
    }

    @Test
    fun anAccountThatCouldNotBeDeletedStaysLoggedIn() {
        val profile = profile()
        // With the server stopped, the delete request fails. There is no visible state to wait
        // for, so a fixed 2000 ms settle gives the failure time to be handled.
        server.stop()
        profile.click(R.id.profileDeleteBtn)
        confirmDialog()
        settle(2000)
        // The token is still stored and no screen was started, so the user stays where they were.
        assertTrue(appSingleton<AuthManager>("bindAuthManagerProvider").loadToken().isNotEmpty())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun analyticsConsentSwitchIsStored() {
        val profile = profile()
        // The switch starts checked. One toggle stores false under complianceUserSpecifiedChoice
        // (the read's default of true would reveal a missing key), and a newly launched Profile
        // shows the switch off.
        assertTrue(profile.findViewById<CompoundButton>(R.id.profileComplianceSw).isChecked)
        profile.toggle(R.id.profileComplianceSw)
        assertFalse(prefs.getBoolean("complianceUserSpecifiedChoice", true))
        assertFalse(launch<ProfileActivity>().findViewById<CompoundButton>(R.id.profileComplianceSw).isChecked)
    }

    @Test
    fun termsAndPrivacyOpenTheirLinks() {
        val profile = profile(loggedIn = false)
        profile.click(R.id.profileTermsBtn)
        profile.click(R.id.profilePrivacyBtn)
        assertEquals(
            listOf(profile.getString(R.string.profile_termsOfUseUrl), profile.getString(R.string.profile_privacyPolicyUrl)),
            startedIntents().map { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }
        )
    }

    @Test
    fun helpOpens() {
        profile(loggedIn = false).click(R.id.profileHelpBtn)
        val help = startedActivity() as HelpTuissActivity
        help.click(R.id.helpWebBtn)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals(help.getString(R.string.help_webUrl), web.dataString)
    }

    @Test
    fun choosingALanguageStoresItAndRestartsTheScreensInIt() {
        val profile = profile(loggedIn = false)
        profile.click(R.id.profileLanguageBtn)
        // Profile finishes itself as it opens the language screen.
        assertTrue(profile.isFinishing)
        val languages = startedActivity() as LanguageActivity
        // The radio buttons are found by their language tag.
        val dutch = languages.findViewById<RadioGroup>(R.id.languageRg).findViewWithTag<RadioButton>("nl")
        assertEquals("Nederlands (Nederland)", dutch.text)
        dutch.performClick()
        settle()
        assertEquals("nl", prefs.getString(ITranslationManager.keys.LANGUAGE, null))
        // Three screens restart, in this order: Home, Profile, the language chooser. So
        // restarted[1] is Profile.
        val restarted = startedIntents()
        assertEquals(listOf(HomeActivity::class.java.name, ProfileActivity::class.java.name, LanguageActivity::class.java.name),
            restarted.map { it.component!!.className })
        // Building Profile from its restart intent makes it start with the stored language, so its
        // first locale is nl-NL and its label names that language.
        val newProfile = Robolectric.buildActivity(ProfileActivity::class.java, restarted[1]).setup().get()
        assertEquals(Locale("nl", "NL"), newProfile.resources.configuration.locales[0])
        assertEquals("Nederlands (Nederland)", newProfile.textOf(R.id.profileLanguageSettingTv))
    }

    @Test
    fun choosingTheDarkThemeAppliesIt() {
        profile(loggedIn = false).click(R.id.profileThemeBtn)
        val themes = startedActivity() as ThemeActivity
        themes.toggle(R.id.themeDarkRb)
        // The theme preference holds the style resource id itself.
        assertEquals(R.style.DarkTheme, prefs.getInt("theme", 0))
        assertTrue(themes.isFinishing)
        val restarted = startedIntents()
        assertEquals(listOf(HomeActivity::class.java.name, ProfileActivity::class.java.name, ThemeActivity::class.java.name),
            restarted.map { it.component!!.className })
        val newProfile = Robolectric.buildActivity(ProfileActivity::class.java, restarted[1]).setup().get()
        assertEquals(newProfile.getString(R.string.profile_appearanceDark), newProfile.textOf(R.id.profileThemeSettingTv))
        val isLight = TypedValue()
        // isLightTheme resolving to 0 shows that the dark theme is applied to the rebuilt Profile.
        newProfile.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, isLight, true)
        assertEquals(0, isLight.data)
    }
}
