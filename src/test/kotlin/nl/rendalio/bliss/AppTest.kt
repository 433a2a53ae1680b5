/*
 * Support for Robolectric tests that drive the app's activities and Compose screens. appSingleton
 * takes objects out of the app's Hilt component by reflection. Each AppTest instance starts a
 * FakeRestServer, and before each test points bliss.api.url at it and installs FakeBlinds. Helpers
 * then log in, let time pass, launch or follow activities, and search views and Compose semantics
 * for text.
 */
package nl.rendalio.bliss

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.domain.interactors.LoginInteractor
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.stubs.host.FakeBlinds
import nl.rendalio.stubs.server.FakeRestServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's singletons as its Hilt component holds them, by the component's field name (e.g. "bindUserRepositoryProvider"). */
@Suppress("UNCHECKED_CAST")
fun <T> appSingleton(providerField: String): T {
    val app = ApplicationProvider.getApplicationContext<App>()
    // Holds for the Hilt application; a name that matches no field of the component makes
    // getDeclaredField throw NoSuchFieldException.
    val component = (app as GeneratedComponentManagerHolder).componentManager().generatedComponent()
    val field = component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }
    return (field.get(component) as Provider<*>).get() as T
}

/**
 * Base of the tests that drive the app: the REST replacement on a free loopback port, the blind stand-in with the host's part
 * (Bluetooth on, BLE present, permissions granted), and small helpers to drive screens.
 */
abstract class AppTest {

    /**
     * Started at construction, before the Before method, so server.url is already known when
     * startHost sets the property.
     */
    val server: FakeRestServer = FakeRestServer().start()

    val app: App get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startHost() {
        System.setProperty("bliss.api.url", server.url)
        FakeBlinds.install(app)
        // Firebase has no servers here: it starts with placeholder settings, as Crashlytics and Analytics need an app.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        // Compose keeps the Choreographer (and its frame flags) of the first test that drew; each test has a new one.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // The field names are private ones of AndroidUiDispatcher and its frame clock; if a name
        // is missing there, getDeclaredField throws.
        fun set(o: Any, field: String, v: Any) = o.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(o, v)
        listOf(ui, ui.frameClock).forEach { set(it, "choreographer", Choreographer.getInstance()) }
        listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch").forEach { set(ui, it, false) }
    }

    /**
     * JUnit makes a new instance per test, so each test stops its own server here.
     */
    @After
    fun stopHost() = server.stop()

    /** An account on the server, logged in through the app's own LoginInteractor. */
    fun logIn(email: String = "user@example.org", password: String = "secret1") {
        // Adds the account only once, so a second logIn with the same email keeps the first
        // password.
        if (server.user(email) == null) server.addUser(email, password)
        // Built from the app's own singletons, so what the interactor stores lands in the objects
        // the app itself uses.
        val login = LoginInteractor(appSingleton("bindUserRepositoryProvider"), appSingleton("bindPrefManagerProvider"),
            appSingleton("bindDealerThemeManagerProvider"))
        login.input = LoginInteractor.LogInput(email, password, "TUISS")
        // runBlocking waits for the whole login; any result other than Success throws
        // IllegalStateException.
        check(runBlocking { login() } is Success) { "login failed" }
    }

    /** Lets real time pass while the main looper runs (REST calls run on IO threads, BLE replies on the looper). */
    fun settle(ms: Long = 500) = FakeBlinds.settle(ms)

    fun settleUntil(timeoutMs: Long = 8000, done: () -> Boolean) = FakeBlinds.settleUntil(timeoutMs, done)

    /**
     * setClass keeps the caller's extras but forces the target to A. setup runs the activity
     * through create, start, resume and visible, and then settle lets pending work run.
     */
    inline fun <reified A : Activity> launch(intent: Intent? = null): A {
        val i = (intent ?: Intent()).setClass(app, A::class.java)
        return Robolectric.buildActivity(A::class.java, i).setup().get().also { settle() }
    }

    /** The activity the app started last, built and shown as Android would (null when none was started). */
    fun startedActivity(): Activity? {
        // nextStartedActivity takes the intent off the recorded queue, so each started activity is
        // returned once.
        val intent = shadowOf(app).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    fun Activity.click(id: Int) {
        // performClick returns false when no click listener exists, so a click that did nothing
        // fails the test.
        check(findViewById<View>(id).performClick()) { "nothing handled the click" }
        settle()
    }

    fun Activity.type(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }

    fun Activity.textOf(id: Int): String = findViewById<TextView>(id).text.toString()

    /** [v] and every view below it. */
    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Every Compose root on screen, dialogs and sheets included (each has a window of its own); windows of earlier tests are left out. */
    fun nodes(): List<SemanticsNode> {
        // WindowManagerGlobal's mViews holds the root view of every window added, which is how
        // dialog and sheet windows are reached.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return roots.toList().filter { it.context.applicationContext === app }.flatMap { views(it) }.filterIsInstance<RootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Only an exact text matches: shows("Save") is false for a node reading "Save changes".
     */
    fun shows(text: String) = nodes().any { text in it.texts() }

    /** The dialog shown last, if it is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
}
