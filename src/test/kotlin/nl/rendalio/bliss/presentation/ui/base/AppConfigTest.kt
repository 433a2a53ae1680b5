/*
 * Checks the app-configuration prompt that the server's configuration answer raises on Log in, the
 * first screen after Splash. With an "Update" config, the dialog shows the server's title and
 * message, can be skipped, stays away when the screen is paused and resumed, and the configuration
 * is requested only once. With a "ForcedUpdate" config, the dialog has no negative button, ignores
 * Back, opens the store page from its positive button, and shows again when the screen resumes.
 */
package nl.rendalio.bliss.presentation.ui.base

import android.view.View
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.main.SplashActivity
import nl.rendalio.bliss.presentation.ui.onboarding.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import nl.rendalio.stubs.host.AppProcess
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app-configuration prompt of every screen but Splash, on the first screen after it. */
@RunWith(RobolectricTestRunner::class)
class AppConfigTest : AppTest() {

    @Before
    fun startProcess() = AppProcess.installProviders(app)

    /** Starts the app and opens Log in from Splash's panel; the controller resumes it again later. */
    private fun openLogin(): ActivityController<LoginActivity> {
        val splash = launch<SplashActivity>()
        // Waits for Splash's lower panel, which holds the Log in button; check fails the test if
        // the panel never becomes visible.
        check(settleUntil { splash.findViewById<View>(R.id.splashLowerLl).visibility == View.VISIBLE })
        splash.click(R.id.splashLoginBtn)
        // Splash starts Log in through an intent; building LoginActivity from that same intent
        // keeps its controller, so the tests can pause and resume the screen.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { settle() }
    }

    @Test
    fun anUpdateIsOfferedAndCanBeSkipped() {
        server.setAppConfig("Update", "99.0", "Update available", "Version 99.0 is out.")
        val login = openLogin()
        val dialog = awaitDialog()
        assertEquals("Update available", dialog.title)
        assertEquals("Version 99.0 is out.", dialog.message)
        dialog.press(R.id.genericNegativeBtn)
        assertFalse(dialog.isShowing)
        // Pausing and resuming Log in must not bring back a prompt that was skipped.
        login.pause().resume()
        settle()
        assertNull(shownDialog())
        // Only one request for the configuration across launch and resume, so resuming did not
        // fetch it again.
        assertEquals(1, server.requests.count { it == "GET /v1/appConfiguration" })
    }

    @Test
    fun aForcedUpdateCannotBeDismissed() {
        server.setAppConfig("ForcedUpdate", "99.0", "Update required", "This version no longer works.")
        val login = openLogin()
        val dialog = awaitDialog()
        assertEquals("Update required", dialog.title)
        assertFalse(dialog.offers(R.id.genericNegativeBtn))
        // Back does not close a forced-update dialog.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.press(R.id.genericPositiveBtn)
        // The positive button opens the store page for this app's own package.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        // Back from the store, the app asks again.
        login.pause().resume()
        assertTrue(settleUntil { shownDialog()?.title == "Update required" })
    }
}
