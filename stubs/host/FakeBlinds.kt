// A stand-in for the phone's side of Bluetooth and the blinds around it (devices), for tests and local runs under Robolectric: it advertises the FakeBlinds, accepts their GATT connections and passes frames both ways.
package nl.rendalio.stubs.host

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothManager

object FakeBlinds {
    private val CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    val blinds: MutableList<FakeBlind> = CopyOnWriteArrayList()
    private lateinit var context: Context

    /** Turns Bluetooth LE on for the app (adapter on, features, permissions granted) and forgets earlier blinds. */
    fun install(context: Context) {
        this.context = context.applicationContext
        blinds.clear()
        val app = this.context as Application
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
    }

    /** Puts a blind in range: its device gets the name MotorType.findByName reads, and accepts GATT connections. */
    fun add(blind: FakeBlind): FakeBlind {
        blinds += blind
        shadowOf(blind.device).setName(blind.motorType.name)
        shadowOf(blind.device).setGattConnectionInterceptor { gatt -> if (blind.inRange) accept(blind, gatt) }
        return blind
    }

    fun blind(mac: String) = blinds.first { it.mac == mac.uppercase() }

    /** Delivers each blind in range to every running scan whose filters it matches, as its advertisement would. */
    fun deliverScanResults() {
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner ?: return
        for (scan in shadowOf(scanner).activeScans.toList()) {
            val callback = scan.scanCallback() ?: continue
            for (blind in blinds.filter { it.inRange }) {
                val result = blind.scanResult()
                val filters = scan.scanFilters()
                if (filters.isNullOrEmpty() || filters.any { it.matches(result) }) {
                    shadowOf(blind.device).setType(BluetoothDevice.DEVICE_TYPE_LE)
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                }
            }
        }
    }

    /** Lets [ms] of real time pass, running the main looper alongside (its clock kept with the wall clock) and advertising. */
    fun settle(ms: Long = 300) {
        settleUntil(ms) { false }
    }

    /** As [settle], until [done] holds (true) or [timeoutMs] has passed (false). */
    fun settleUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - last))
            last = System.currentTimeMillis()
            deliverScanResults()
            listConnected()
            if (done()) return true
            if (last >= end) return false
            Thread.sleep(5)
        }
    }

    // BluetoothManager.getConnectedDevices(GATT) lists the blinds with a live link, as ConnectionManager expects.
    internal fun listConnected() {
        ShadowBluetoothManager.reset()
        val manager = shadowOf(context.getSystemService(BluetoothManager::class.java))
        for (blind in blinds) {
            blind.links.removeIf { shadowOf(it.gatt).isClosed }
            if (blind.isConnected) manager.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, blind.device)
        }
    }

    private fun accept(blind: FakeBlind, gatt: BluetoothGatt) {
        val service = BluetoothGattService(BleCharacteristics.command.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val command = BluetoothGattCharacteristic(
            BleCharacteristics.command.uuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_WRITE or BluetoothGattCharacteristic.PERMISSION_READ
        )
        val response = BluetoothGattCharacteristic(
            BleCharacteristics.response.uuid,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ
        )
        response.addDescriptor(
            BluetoothGattDescriptor(CCC_DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
        )
        service.addCharacteristic(command)
        service.addCharacteristic(response)
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(response)
        val link = FakeLink(blind, gatt, shadow.gattCallback, response)
        shadow.setGattCallback(link)
        blind.links += link
        Handler(Looper.getMainLooper()).post { shadow.notifyConnection(blind.mac) }
    }
}

/**
 * One GATT connection to a blind. It stands between the shadow gatt and the app's callback and
 * posts every callback to the main looper, as a phone delivers them after the call returns.
 */
internal class FakeLink(
    private val blind: FakeBlind,
    val gatt: BluetoothGatt,
    private val app: BluetoothGattCallback,
    private val response: BluetoothGattCharacteristic
) : BluetoothGattCallback() {
    private val main = Handler(Looper.getMainLooper())
    private var up = false
    private var notifying = false
    val live: Boolean get() = up && !shadowOf(gatt).isClosed

    override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
        up = newState == BluetoothProfile.STATE_CONNECTED
        if (!up) {
            notifying = false
            blind.linkDown()
        }
        FakeBlinds.listConnected()
        main.post { app.onConnectionStateChange(g, status, newState) }
    }

    override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
        main.post { app.onServicesDiscovered(g, status) }
    }

    override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
        main.post { app.onCharacteristicRead(g, c, status) }
    }

    override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
        notifying = d.value?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == true
        main.post { app.onDescriptorWrite(g, d, status) }
    }

    override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
        val frame = c.value.copyOf()
        main.post { app.onCharacteristicWrite(g, c, status) }
        blind.receive(frame)
    }

    /** Sends a notification on the response characteristic, once notifications are switched on. */
    fun notify(value: ByteArray) {
        main.post {
            if (live && notifying) {
                response.setValue(value)
                app.onCharacteristicChanged(gatt, response, value)
            }
        }
    }
}
