/*
 * Describes one Bluetooth operation: its kind, the target device and characteristic, the payload,
 * an optional descriptor and a completion callback. It also carries mutable run and retry
 * counters. NOTIFY supplies the one-byte values for switching notifications.
 */
package nl.rendalio.bluetooth.connection

import android.bluetooth.BluetoothGattDescriptor

import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.services.Characteristic

class BluetoothRequest(
    val type: TYPE,
    val device: Device,
    val characteristic: Characteristic,
    val callback: () -> Unit,
    val data: ByteArray = ByteArray(0),
    val descriptor: BluetoothGattDescriptor? = null
) {
    var hasBeenRun = false
    var retries = 0

    enum class TYPE {
        Write,
        Read,
        Notification,
        Indication,
        Descriptor
    }

    enum class NOTIFY(val value: ByteArray) {
        ENABLE(byteArrayOf(1)),
        DISABLE(byteArrayOf(0))
    }
}
