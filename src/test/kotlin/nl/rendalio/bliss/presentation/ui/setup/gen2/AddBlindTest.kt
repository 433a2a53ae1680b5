package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.presentation.R
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AddBlindTest : AppTest() {

    /** Every Compose root on screen, dialogs and sheets included (each has a window of its own). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return roots.toList().flatMap { all(it) }.filterIsInstance<RootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun shows(text: String) = nodes().any { text in it.texts() }

    private fun clickText(text: String) {
        val node = nodes().first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Hands [text] to the scanner's callback, as zxing does once the camera has decoded a QR code. */
    private fun scan(activity: Activity, text: String) {
        val decorated = activity.window.decorView.findViewById<DecoratedBarcodeView>(R.id.qrDBV)
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(decorated.barcodeView) as BarcodeCallback
        (SetupBlindActivityCompose::class.java.getDeclaredField("beepManager").apply { isAccessible = true }.get(activity) as com.google.zxing.client.android.BeepManager).apply { isBeepEnabled = false }
        callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        println("MID " + android.os.SystemClock.uptimeMillis())
        val mainT = Thread.currentThread()
        Thread {
            var prev = android.os.SystemClock.uptimeMillis()
            val until = System.currentTimeMillis() + 3000
            while (System.currentTimeMillis() < until) {
                val now = android.os.SystemClock.uptimeMillis()
                if (now - prev > 3000) { println("JUMP " + prev + " -> " + now); mainT.stackTrace.take(60).forEach { println("   at " + it) }; break }
                prev = now
            }
        }.start()
        android.os.Looper.getMainLooper().setMessageLogging { println("LOOP " + android.os.SystemClock.uptimeMillis() + " " + it.take(160)) }
        for (i in 0 until 30) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); println("STEP " + android.os.SystemClock.uptimeMillis()) }
        settle()
    }

    @Test
    fun dev() {

        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        timber.log.Timber.uprootAll()
        timber.log.Timber.plant(object : timber.log.Timber.Tree() { override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = println("T/$message $t") })
        nl.rendalio.bliss.appSingleton<nl.rendalio.bliss.domain.managers.PrefManager>("bindPrefManagerProvider").setBoolean("complianceUserSpecifiedChoice", false)
        logIn()
        FakeBlinds.add(FakeBlind("C0:00:00:00:00:01"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val setup = launch<SetupBlindActivityCompose>(Intent("com.google.zxing.client.android.SCAN"))
        assertTrue(settleUntil { shows(app.getString(R.string.setup_addBtn)) })
        clickText(app.getString(R.string.setup_addBtn))
        settle(1000)
        println("TEXTS1 " + nodes().flatMap { it.texts() })
        for (i in 0 until 5) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); println("PRE " + android.os.SystemClock.uptimeMillis()) }
        println("BEFORE " + android.os.SystemClock.uptimeMillis())
        run {
            val li = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock\$Listener")
            val proxy = java.lang.reflect.Proxy.newProxyInstance(li.classLoader, arrayOf(li)) { _, m, a -> if (m.name == "onClockAdvanced" && (a[0] as java.time.Duration).toMillis() >= 50) Throwable("ADV " + a[0]).printStackTrace(System.out); null }
            Class.forName("org.robolectric.shadows.ShadowPausedSystemClock").getDeclaredMethod("addListener", li).apply { isAccessible = true }.invoke(null, proxy)
        }
        scan(setup, "C0:00:00:00:00:01")
        println("AFTER " + android.os.SystemClock.uptimeMillis())
        val sc = android.bluetooth.BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
        val sm = nl.rendalio.bliss.appSingleton<nl.rendalio.bluetooth.scan.ScanManager>("provideScanManagerProvider")
        val ad = nl.rendalio.bluetooth.scan.ScanManager::class.java.getDeclaredField("bluetoothAdapter").apply { isAccessible = true }.get(sm) as android.bluetooth.BluetoothAdapter
        println("HANDLER " + (nl.rendalio.bluetooth.scan.ScanManager::class.java.getDeclaredField("timeoutHandler").apply { isAccessible = true }.get(sm) as android.os.Handler).looper + " main=" + android.os.Looper.getMainLooper())
        println("ADAPTER same=" + (ad === android.bluetooth.BluetoothAdapter.getDefaultAdapter()) + " state=" + ad.state + " le=" + ad.bluetoothLeScanner)
        println("SCANS " + shadowOf(sc).activeScans.map { it.scanFilters() to it.scanCallback() })
        println("RESULT " + FakeBlinds.blinds.map { b -> val r = b.scanResult(); r.device.address + " " + r.scanRecord?.deviceName + " " + shadowOf(sc).activeScans.map { s -> s.scanFilters()?.map { it.matches(r) } } })
        settleUntil(20000) { shows(app.getString(R.string.setup_jogFoundBtn)) }
        println("TEXTS2 " + nodes().flatMap { it.texts() })
        println("RECEIVED " + FakeBlinds.blind("C0:00:00:00:00:01").received.map { it.joinToString(" ") { b -> "%02X".format(b) } })
    }
}
