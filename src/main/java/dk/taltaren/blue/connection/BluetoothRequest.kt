package dk.taltaren.blue.connection

import android.bluetooth.BluetoothGattDescriptor

import dk.taltaren.blue.Device
import dk.taltaren.blue.services.Characteristic

/**
 * A queued Bluetooth operation on one characteristic; data and descriptor only matter for the
 * types that use them.
 */
class BluetoothRequest(val type: TYPE, val device: Device, val characteristic: Characteristic, val callback: () -> Unit = {}, val data: ByteArray = byteArrayOf(), val descriptor: BluetoothGattDescriptor? = null) {

    // Flags the caller may set to track whether this request was started and how often it was
    // retried.
    var hasBeenRun = false
    var retries = 0

    enum
    class TYPE {

        Write // Request a write on the referenced characteristic with data in data block
        , WriteNoResponse // Write with no response on the referenced characteristic with data in data block
        , Read // Read the value of the referenced characteristic
        , Notification // Enable/Disable notify on the referenced characteristic
        , Indication // Enable/Disable indicate on the referenced characteristic
        , Descriptor // Write the descriptor referenced by descriptor

    }

    // Single byte payloads handed along with Notification or Indication requests to switch them on
    // or off.
    enum class NOTIFY(val value: ByteArray) {
        ENABLE(byteArrayOf(0x01))
        , DISABLE(byteArrayOf(0x00))
    }

}
