// The host's start of the app for a local run (`mvn -B test -Dtest=StartApp`): the REST stand-in, then the launcher activity under Robolectric; it prints the activity that shows and writes target/screen.png.
package nl.rendalio.stubs.host

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import nl.rendalio.stubs.server.FakeRestServer
import org.junit.Assume.assumeFalse
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Does what Android does for the app and no more: Bluetooth on, BLE present, runtime permissions granted (FakeBlinds.install),
 * the manifest's content providers (AppProcess), the launcher activity, then each activity of the app's own that it starts.
 * Not named *Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    /** The screen as a PNG: the root view drawn into a bitmap with Robolectric's native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun start() {
        assumeTrue(nativeGraphics)
        val root = startApp().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $png")
    }

    /** Where Robolectric has no native graphics (Linux on Arm), the texts the screen shows instead. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun startWithoutGraphics() {
        assumeFalse(nativeGraphics)
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(startApp().window.decorView)
        println("Texts: $texts")
        println("No PNG: Robolectric's native graphics are not built for ${System.getProperty("os.name")} ${System.getProperty("os.arch")}")
    }

    /** Starts the app as the launcher does and follows the activities it starts; returns the one that shows. */
    private fun startApp(): Activity {
        val server = FakeRestServer().start()
        try {
            System.setProperty("bliss.api.url", server.url)
            val app = ApplicationProvider.getApplicationContext<Application>()
            FakeBlinds.install(app)
            AppProcess.installProviders(app)
            val shown = mutableListOf<Activity>()
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            // Android would also open an activity of another package, but this loop stops at the
            // first intent with no component or with a component outside the app's package, and
            // goes no further.
            while (intent != null && intent.component?.packageName == app.packageName) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                shown += Robolectric.buildActivity(cls, intent).setup().get()
                FakeBlinds.settle(SETTLE_MS)
                intent = shadowOf(app).nextStartedActivity
            }
            return shown.last { !it.isFinishing }.also { println("Showing: ${it.javaClass.name}") }
        } finally {
            server.stop()
        }
    }

    private companion object {
        const val SETTLE_MS = 3000L

        /** Robolectric's native graphics library for this machine, as nativeruntime-dist-compat ships it. */
        val nativeGraphics: Boolean = run {
            val os = System.getProperty("os.name").lowercase().let { if (it.startsWith("mac")) "mac" else if (it.startsWith("win")) "windows" else "linux" }
            val arch = System.getProperty("os.arch").let { if (it == "amd64") "x86_64" else it }
            StartApp::class.java.classLoader.getResource("native/$os/$arch/${System.mapLibraryName("robolectric-nativeruntime")}") != null
        }
    }
}
