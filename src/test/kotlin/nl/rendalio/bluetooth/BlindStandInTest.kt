package nl.rendalio.bluetooth

import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlindStandInTest : AppTest() {

    private val hex = ByteUtils()
    private val blind by lazy { FakeBlinds.add(FakeBlind("C0:00:00:00:00:01").apply { position = 400 }) }

    @Test
    fun scanFindsTheBlind() {
        val found = mutableListOf<Device>()
        appSingleton<ScanManager>("provideScanManagerProvider").startScan(object : ScanCallback {
            override fun onDeviceFound(device: Device) { found += device }
            override fun onScanFinished() {}
            override fun onError(code: Int) {}
        })
        blind.inRange = true
        assertTrue(settleUntil { found.isNotEmpty() })
        assertEquals("C0:00:00:00:00:01", found.first().bluetoothDevice.address)
    }

    @Test
    fun statusAndGotoOverTheAppsConnection() {
        val conMan = appSingleton<ConnectionManager>("provideConnectionManagerProvider")
        val device = Device(blind.device)
        val replies = mutableListOf<String>()
        device.onResponse { replies += hex.toHexString(it) }
        fun write(frame: ByteArray) = conMan.request(BluetoothRequest(BluetoothRequest.TYPE.Write, device, BleCharacteristics.command, {}, frame))

        conMan.connect(device)
        assertTrue(settleUntil { device.isConnected })
        conMan.request(BluetoothRequest(BluetoothRequest.TYPE.Notification, device, BleCharacteristics.response, {},
            BluetoothRequest.NOTIFY.ENABLE.value))
        write(BlissCommands.login("xxxxxx"))
        write(BlissCommands.readStatus)
        assertTrue(settleUntil { replies.any { it.startsWith("[FF 01 02 03 D1") } })
        assertTrue(replies.any { it.startsWith("[FF 01 02 03 D4 00 01") })
        // Range-1000 motor: the position is a little-endian u16 at payload offset 3 (400 = 0x0190).
        val status = replies.first { it.startsWith("[FF 01 02 03 D1") }.trim('[', ']').split(" ")
        assertEquals(replies.toString(), listOf("90", "01"), status.subList(7, 9))

        write(BlissCommands.gotoPrefix + 1000f.getBytes())
        assertTrue(settleUntil { replies.any { it.startsWith("[FF 01 02 03 D2") } })
        assertEquals(1000, blind.position)
        assertEquals(listOf("E8", "03"), replies.first { it.startsWith("[FF 01 02 03 D2") }.trim('[', ']').split(" ").subList(7, 9))
    }
}
