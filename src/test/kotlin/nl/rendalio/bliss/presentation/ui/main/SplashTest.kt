/*
 * Drives the launcher's entry screen under Robolectric through its branches: no account, a valid
 * session, a session the server will not renew, no network, and Bluetooth off. Each test sets up
 * its state first (logging in, revoking tokens, clearing the active network, switching the adapter
 * off) and only then calls start(), because Splash reads that state as it launches. Results are
 * read from the application's started-activity queue, from whether the lower login panel is
 * visible, and from the dialog shown.
 */
package nl.rendalio.bliss.presentation.ui.main

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.base.message
import nl.rendalio.bliss.presentation.ui.base.press
import nl.rendalio.bliss.presentation.ui.base.title
import nl.rendalio.bliss.presentation.ui.onboarding.SignUpActivity
import nl.rendalio.bliss.repositories.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import nl.rendalio.stubs.host.AppProcess
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTest() {

    /**
     * Runs before every test so the app's providers exist before any activity is launched.
     */
    @Before
    fun startProcess() = AppProcess.installProviders(app)

    /** The app as the launcher starts it. */
    private fun start(): SplashActivity {
        // Launching through the package's launch intent, rather than naming SplashActivity, also
        // proves that the launcher is routed to Splash; the !! fails the test if there is no
        // launcher entry.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return launch(intent)
    }

    /**
     * A visible panel is the sign that Splash has finished its checks and is waiting for the user.
     */
    private fun SplashActivity.panelShows() = findViewById<View>(R.id.splashLowerLl).visibility == View.VISIBLE

    @Test
    fun withoutAnAccountTheStartEndsOnTheLoginPanel() {
        val splash = start()
        // settleUntil sits inside assertTrue so that a panel which never appears fails here, not
        // at a later lookup.
        assertTrue(settleUntil { splash.panelShows() })
        assertEquals("Log in", splash.textOf(R.id.splashLoginBtn))
        splash.click(R.id.splashCreateBtn)
        assertTrue(startedActivity() is SignUpActivity)
    }

    @Test
    fun loggedInTheSessionCheckPassesAndHomeOpens() {
        logIn()
        val splash = start()
        // With a session, Splash finishes itself instead of showing the panel, and the session
        // check is a GET of the current user, recorded by the stub server.
        assertTrue(settleUntil { splash.isFinishing })
        assertTrue("GET /v1/user/me" in server.requests)
        assertFalse(splash.panelShows())
        assertTrue(startedActivity() is HomeActivity)
    }

    @Test
    fun aSessionThatCannotBeRenewedRestartsTheApp() {
        logIn()
        // With every token revoked, the user fetch fails and a renewal is refused.
        server.revokeAllTokens()
        start()
        // The failed fetch also lets Splash open Home, which may come first; the restart clears the task.
        var restart: Intent? = null
        assertTrue(settleUntil {
            // Drains the started-activity queue until an intent aimed at Splash turns up, dropping
            // any Home intents ahead of it; restart keeps the match between settle rounds.
            restart = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component!!.className == SplashActivity::class.java.name }
            restart != null
        })
        // The clear-task flag shows that the restart wipes the back stack instead of stacking a
        // second Splash.
        assertTrue(restart!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // An empty stored token shows that the refused session was also forgotten locally.
        assertEquals("", appSingleton<AuthManager>("bindAuthManagerProvider").loadToken())
    }

    @Test
    fun offlineWithoutAnAccountShowsThePanelAndSaysSo() {
        // A null active network makes the device look offline; the panel is then visible at once,
        // with no settling.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = start()
        assertTrue(splash.panelShows())
        assertEquals("No internet connection", shownDialog()!!.title)
    }

    @Test
    fun bluetoothOffAsksToTurnItOn() {
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        adapter.setState(BluetoothAdapter.STATE_OFF)
        val splash = start()
        val dialog = shownDialog()!!
        assertEquals("Bluetooth is disabled", dialog.title)
        assertEquals("Bluetooth is needed to connected to the blinds", dialog.message)
        dialog.press(R.id.genericPositiveBtn)
        // The positive button starts the system enable request for a result, which is read from
        // the activity's own shadow, not the application's.
        val request = shadowOf(splash).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        // The user agrees: Android turns Bluetooth on and answers OK.
        adapter.setState(BluetoothAdapter.STATE_ON)
        // receiveResult hands the answer back to Splash for the same request intent, after which
        // Splash goes on to its panel.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(settleUntil { splash.panelShows() })
    }
}
