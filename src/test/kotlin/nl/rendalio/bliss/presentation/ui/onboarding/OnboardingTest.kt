/*
 * Walks the onboarding screens (login, forgot password, sign-up and dealer code) against the stub
 * server kept by AppTest. A test either reaches a screen from Splash's panel with fromSplash or
 * launches it directly, types into its fields, and then checks the button's enabled state, the
 * error on a TextInputLayout, the dialog that appears, the next started screen, and what reached
 * the server and the stored preferences. The button state follows the typed text, so fields are
 * typed before a button is checked or clicked.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.domain.managers.OnboardingManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.base.awaitDialog
import nl.rendalio.bliss.presentation.ui.base.message
import nl.rendalio.bliss.presentation.ui.base.press
import nl.rendalio.bliss.presentation.ui.base.title
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.presentation.ui.main.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import nl.rendalio.stubs.host.AppProcess
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTest() {

    /**
     * Installs the app's providers before each test, ahead of any launch.
     */
    @Before
    fun startProcess() = AppProcess.installProviders(app)

    private val email = "user@example.org"
    /**
     * A getter, not a stored value, so each use fetches the singleton from the app as it stands in
     * this test.
     */
    private val prefs: PrefManager get() = appSingleton("bindPrefManagerProvider")

    /** Starts the app to Splash's panel and presses one of its buttons. */
    private fun fromSplash(button: Int): Activity {
        val splash = launch<SplashActivity>()
        // check rather than assert: a panel that never appears breaks a precondition of the
        // calling test and throws IllegalStateException.
        check(settleUntil { splash.findViewById<View>(R.id.splashLowerLl).visibility == View.VISIBLE })
        splash.click(button)
        // The screen the button opened is taken from the started-activity queue; the !! fails if
        // the press started nothing.
        return startedActivity()!!
    }

    private fun Activity.enabled(id: Int) = findViewById<View>(id).isEnabled

    /**
     * Null when the layout shows no error.
     */
    private fun Activity.errorOf(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    /**
     * Gives only the class name of the next queued intent, or null if nothing was started; each
     * call takes one entry off the queue.
     */
    private fun startedScreen() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun logInOpensHome() {
        server.addUser(email, "secret123")
        val login = fromSplash(R.id.splashLoginBtn) as LoginActivity
        // Each of these two pairs has exactly one bad field: first the address has no dot after
        // the @, then the password is shorter. Both keep the button disabled.
        login.type(R.id.loginEmailEt, "user@example")
        login.type(R.id.loginPwdEt, "secret123")
        assertFalse(login.enabled(R.id.loginBtn))
        login.type(R.id.loginEmailEt, email)
        login.type(R.id.loginPwdEt, "secret1")
        assertFalse(login.enabled(R.id.loginBtn))
        login.type(R.id.loginPwdEt, "secret123")
        login.click(R.id.loginBtn)
        assertTrue(settleUntil { login.isFinishing })
        assertEquals(HomeActivity::class.java.name, startedScreen())
        // After a successful login the address is kept as the last used one, and the stored user
        // JSON contains it.
        assertEquals(email, prefs.getString(PrefManager.lastLoggedInEmail, null))
        assertTrue(prefs.getString("user", null)!!.contains(email))
    }

    @Test
    fun aRefusedLogInShowsTheServersMessage() {
        server.addUser(email, "secret123")
        val login = launch<LoginActivity>()
        login.type(R.id.loginEmailEt, email)
        login.type(R.id.loginPwdEt, "wrong-password")
        login.click(R.id.loginBtn)
        // The refusal comes back as a dialog carrying the server's text, and the login screen
        // stays open for another try.
        val dialog = awaitDialog()
        assertEquals("Error", dialog.title)
        assertEquals("Invalid e-mail or password", dialog.message)
        assertFalse(login.isFinishing)
    }

    @Test
    fun forgotPasswordRequestsAReset() {
        server.addUser(email, "secret123")
        // The last used address is stored first so that the forgot screen can show it in its hint
        // line.
        prefs.setString(PrefManager.lastLoggedInEmail, email)
        launch<LoginActivity>().click(R.id.loginForgotBtn)
        val forgot = startedActivity() as ForgotPasswordActivity
        assertEquals("Last used email $email", forgot.textOf(R.id.lastUserEmail))
        forgot.type(R.id.forgotEmailEt, email)
        forgot.click(R.id.forgotBtn)
        val dialog = awaitDialog()
        assertEquals("Check your email", dialog.title)
        // The server records each reset request by address, and exactly one is expected.
        assertEquals(listOf(email), server.resetRequests)
        dialog.press(R.id.genericPositiveBtn)
        // Confirming the success dialog closes the forgot screen.
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun aFailedResetCanBeTriedAgain() {
        // No user exists for the typed address, so the reset fails; after the error dialog the
        // button must be enabled again and the progress bar hidden, so the user can try once more.
        launch<LoginActivity>().click(R.id.loginForgotBtn)
        val forgot = startedActivity() as ForgotPasswordActivity
        forgot.type(R.id.forgotEmailEt, "nobody@example.org")
        forgot.click(R.id.forgotBtn)
        awaitDialog()
        assertTrue(forgot.binding.forgotBtn.isEnabled)
        assertEquals(View.INVISIBLE, forgot.binding.forgotPb.visibility)
    }

    /**
     * Fills every field and switches the terms on, so only the two passwords decide whether the
     * form is valid.
     */
    private fun SignUpActivity.fill(password: String, confirmation: String) {
        type(R.id.signupEmailEt, email)
        type(R.id.signupPwdEt, password)
        type(R.id.signupPwdConfirmationEt, confirmation)
        findViewById<CompoundButton>(R.id.signupTermsSw).isChecked = true
    }

    @Test
    fun signUpCreatesTheAccountAndOpensHomeForANewUser() {
        val signUp = fromSplash(R.id.splashCreateBtn) as SignUpActivity
        signUp.fill("secret123", "secret123")
        signUp.click(R.id.signupBtn)
        val dialog = awaitDialog()
        assertEquals("Account created", dialog.title)
        // The server now holds the new account with the typed password.
        assertTrue(server.passwordMatches(email, "secret123"))
        dialog.press(R.id.genericPositiveBtn)
        assertEquals(HomeActivity::class.java.name, startedScreen())
        assertTrue(signUp.isFinishing)
        // The sign-up marks the user as new in the onboarding manager.
        assertTrue(appSingleton<OnboardingManager>("bindOnboardingManagerProvider").isNewUser())
    }

    @Test
    fun aMismatchedPasswordConfirmationIsRefused() {
        val signUp = launch<SignUpActivity>()
        signUp.fill("secret123", "secret124")
        assertFalse(signUp.enabled(R.id.signupBtn))
        // Leaving the confirmation field tells why.
        signUp.findViewById<View>(R.id.signupPwdConfirmationEt).requestFocus()
        signUp.findViewById<View>(R.id.signupEmailEt).requestFocus()
        // The error text appears on the wrapping TextInputLayout, not on the EditText itself.
        assertEquals("The passwords do not match.", signUp.errorOf(R.id.signupPwdConfirmationTil))
    }

    @Test
    fun anEmailAlreadyInUseIsReported() {
        server.addUser(email, "other-password")
        val signUp = launch<SignUpActivity>()
        signUp.fill("secret123", "secret123")
        signUp.click(R.id.signupBtn)
        assertEquals("A user with this email already exists.", awaitDialog().message)
        // The existing account keeps its password, so the failed sign-up changed nothing on the
        // server.
        assertTrue(server.passwordMatches(email, "other-password"))
    }

    /** The phone's network offers internet (Robolectric's default network has no capabilities). */
    private fun online() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the current active network, the one the app queries.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun aDealerCodeLinksTheDealerAndRestartsTheApp() {
        logIn(email)
        // online() has to come before launch, because the dealer screen reads the network state.
        online()
        server.addDealer("AB123", "Dealer One", "theme1")
        val dealer = launch<DealerActivity>()
        dealer.type(R.id.dealerEt, "AB123")
        dealer.click(R.id.dealerBtn)
        assertTrue(settleUntil { dealer.isFinishing })
        // Once the code is linked, the app restarts at Splash, the server's user carries the
        // dealer code, and the dealer's theme is stored under dealertheme.
        assertEquals(SplashActivity::class.java.name, startedScreen())
        assertEquals("AB123", server.user(email)!!.getAsJsonObject("dealer").get("code").asString)
        assertEquals("theme1", prefs.getString("dealertheme", null))
        val stored = File(app.filesDir, "dealer.json")
        // The dealer file can be written after the screen finishes, so the wait covers both its
        // existence and its content.
        assertTrue(settleUntil { stored.exists() && stored.readText().contains("AB123") })
    }

    @Test
    fun aDealerCodeOfTheWrongLengthIsRefused() {
        online()
        val dealer = launch<DealerActivity>()
        // A six-character code is refused as the user types, while the five-character code in the
        // test above passes the same check.
        dealer.type(R.id.dealerEt, "AB1234")
        assertFalse(dealer.enabled(R.id.dealerBtn))
        assertEquals("The code has the wrong length.", dealer.errorOf(R.id.dealerTil))
    }
}
