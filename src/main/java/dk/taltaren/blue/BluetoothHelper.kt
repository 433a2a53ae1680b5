/*
 * Wraps the default Bluetooth adapter for common checks and actions: whether Bluetooth is on or
 * supported, asking the user to turn it on, looking up a device by MAC address, checking pairing,
 * and reading or setting a device alias by reflection. The class holds no state besides the
 * request code, and each method calls BluetoothAdapter.getDefaultAdapter() afresh rather than
 * caching it. The companion holds named integer GATT status codes.
 */
package dk.taltaren.blue

import android.app.Activity
import android.app.Fragment
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.Locale

class BluetoothHelper {
    /**
     * Request code sent with the enable prompt; the user's answer comes back to that activity's or
     * fragment's onActivityResult carrying this same code.
     */
    val ENABLE_BLUETOOTH_REQUEST_CODE = 1237

    fun isBluetoothEnabled(): Boolean {
        // The adapter is null on hardware without Bluetooth, so it is checked before isEnabled is
        // read.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled) { return true }
        return false
    }

    fun startEnableBluetoothIntent(activity: Activity) {
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ENABLE_BLUETOOTH_REQUEST_CODE)
    }

    fun startEnableBluetoothIntent(fragment: Fragment) {
        fragment.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ENABLE_BLUETOOTH_REQUEST_CODE)
    }

    /**
     * True only if the device reports both the classic Bluetooth feature and the Low Energy
     * feature.
     */
    fun hasBluetoothLeSupport(context: Context): Boolean {
        return  (context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) &&
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
    }

    fun getDevice(mac: String): Device {
        // getRemoteDevice accepts only upper-case addresses, so "aa:bb:cc:dd:ee:ff" is turned into
        // "AA:BB:CC:DD:EE:FF" before lookup.
        return Device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.toUpperCase(Locale.ROOT)))
    }


    fun isBluetoothPaired(bluetoothDevice: BluetoothDevice): Boolean {
        // Matches by address string against the currently bonded set, so a different
        // BluetoothDevice object with the same address still counts as paired.
        BluetoothAdapter.getDefaultAdapter().bondedDevices.forEach {
            if (bluetoothDevice.address == it.address) {
                return true
            }
        }

        return false
    }

    /**
     * Sets a custom alias for the device
     */
    fun setAlias(device: BluetoothDevice, newDeviceName: String) {
        try {
            // The method is looked up by reflection; any failure, such as a missing method or a
            // rejected call, is printed and ignored, so the caller gets no signal.
            val method = device.javaClass.getMethod("setAlias", String::class.java)
            if (method != null)
                method.invoke(device, newDeviceName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  Retrieves the Alias or Custom name if a alias has not been applied it will instead return the current name
     */
    fun getAlias(device: BluetoothDevice): String? {
        val currentName: String? = device.name
        try {
            // Returns the reflected alias when lookup and invocation succeed; if either throws,
            // the trace is printed and null is returned instead of the device name.
            val method = device.javaClass.getMethod("getAliasName")
            return if (method != null) {
                method.invoke(device) as String
            } else currentName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    companion object {

        /**
         * Named status codes as plain Ints; the trailing comments repeat each value in hex.
         */
        val GATT_SUCCESS = 0      // 0x0000
        val GATT_OUT_OF_RANGE = 8 // 0x0008
        val GATT_DISCONNECT_BY_DEVICE = 0x13
        val GATT_ISSUE_WITH_BOND = 0x16
        val GATT_UNKNOWN_34 = 0x22
        val CONNECTION_FAILED_TO_BE_ESTABLISHED = 0x3E
        val GATT_ILLEGAL_PARAMETER = 0x87 // 0x0087
        val GATT_NO_RESOURCES = 0x80      // 0x0080
        val GATT_INTERNAL_ERROR = 0x81    // 0x0081
        val GATT_WRONG_STATE = 0x82       // 0x0082
        val GATT_DB_FULL = 0x83           // 0x0083
        val GATT_BUSY = 0x84              // 0x0084
        val GATT_ERROR = 0x85             // 0x0085
        val GATT_CMD_STARTED = 0x86       // 0x0086
        val GATT_PENDING = 0x88           // 0x0088
        val GATT_AUTH_FAIL = 0x89         // 0x0089
        val GATT_MORE = 0x8A              // 0x008A
        val GATT_INVALID_CFG = 0x8B       // 0x008B
        val GATT_SERVICE_STARTED = 0x8C   // 0x008C
        val GATT_ENCRYPED_NO_MITM = 0x8D  // 0x008D
        val GATT_NOT_ENCRYPTED = 0x8E     // 0x008E
    }
}
