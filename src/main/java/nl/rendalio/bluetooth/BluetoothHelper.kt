/*
 * Wraps platform Bluetooth checks and requests around the default adapter. It checks whether
 * Bluetooth is present, enabled and paired, and it starts the enable prompt. It builds a device
 * from a MAC string and reaches hidden BluetoothDevice and BluetoothGatt methods through
 * reflection. The companion object gives names to integer GATT status values. Only GATT_SUCCESS
 * comes from the platform; the rest are fixed literals.
 */
package nl.rendalio.bluetooth

import android.app.Activity
import android.app.Fragment
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.lang.reflect.InvocationTargetException
import java.util.Locale

class BluetoothHelper {

    companion object {
        val GATT_SUCCESS = BluetoothGatt.GATT_SUCCESS
        val GATT_OUT_OF_RANGE = 8 // 0x08
        val GATT_DISCONNECT_BY_DEVICE = 19 // 0x13
        val GATT_ISSUE_WITH_BOND = 22 // 0x16
        val GATT_UNKNOWN_34 = 34 // 0x22

        val CONNECTION_FAILED_TO_BE_ESTABLISHED = 62

        val GATT_ILLEGAL_PARAMETER = 135
        val GATT_NO_RESOURCES = 128
        val GATT_INTERNAL_ERROR = 129
        val GATT_WRONG_STATE = 130
        val GATT_DB_FULL = 131
        val GATT_BUSY = 132
        val GATT_ERROR = 133
        val GATT_CMD_STARTED = 134
        val GATT_PENDING = 136
        val GATT_AUTH_FAIL = 137
        val GATT_MORE = 138
        val GATT_INVALID_CFG = 139
        val GATT_SERVICE_STARTED = 140
        val GATT_ENCRYPED_NO_MITM = 141
        val GATT_NOT_ENCRYPTED = 142
    }

    /**
     * This is an instance property, not a companion one, so the caller's onActivityResult has to
     * compare its requestCode against the same value to spot the enable prompt's result.
     */
    val ENABLE_BLUETOOTH_REQUEST_CODE: Int = 1237

    fun isBluetoothEnabled(): Boolean {
        // The null check comes first, so a device with no Bluetooth adapter returns false and does
        // not throw.
        return BluetoothAdapter.getDefaultAdapter() != null &&
                BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    fun startEnableBluetoothIntent(activity: Activity) {
        val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activity.startActivityForResult(enableIntent, ENABLE_BLUETOOTH_REQUEST_CODE)
    }

    fun startEnableBluetoothIntent(fragment: Fragment) {
        val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        fragment.startActivityForResult(enableIntent, ENABLE_BLUETOOTH_REQUEST_CODE)
    }

    fun hasBluetoothLeSupport(context: Context): Boolean {
        // Both features are required; a device with classic Bluetooth but no LE support returns
        // false.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
                && context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    fun getDevice(mac: String): Device {
        // The platform accepts only upper-case addresses and throws IllegalArgumentException
        // otherwise, so "aa:bb:cc:dd:ee:ff" is turned into "AA:BB:CC:DD:EE:FF" first.
        return Device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.uppercase(Locale.ROOT)))
    }

    fun isBluetoothPaired(bluetoothDevice: BluetoothDevice): Boolean {
        BluetoothAdapter.getDefaultAdapter().bondedDevices.let { devices ->
            return if (devices.isNotEmpty()){
                var hasDevice = false
                devices.forEach {
                    if (bluetoothDevice.address == it.address){
                        hasDevice = true
                        // This only ends the current lambda call, so the loop goes on through the
                        // remaining devices, but hasDevice stays true once it is set.
                        return@forEach
                    }
                }
                hasDevice
            }else{
                false
            }
        }
    }

    fun setAlias(device: BluetoothDevice, newDeviceName: String){
        try {
            // The method is looked up on the runtime class by name and parameter type; any failure
            // in lookup or invocation is printed and swallowed, so the caller gets no sign of
            // failure.
            val m = device.javaClass.getMethod("setAlias", *arrayOf<Class<*>>(String::class.java))
            if (m != null) m.invoke(device, newDeviceName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAlias(device: BluetoothDevice): String? {
        val oldAlias = device.name
        try {
            val m = device.javaClass.getMethod("getAliasName", *arrayOf<Class<*>>())
            // A null return from the invoked method fails the String cast and is caught below, so
            // the result is then null.
            val newAlias = if (m != null) m.invoke(device) as String else device.name
            return newAlias
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}

// Invokes the hidden BluetoothGatt.refresh() to clear the cached services
@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
fun BluetoothGatt.refresh(): Boolean {
    // getMethod throws NoSuchMethodException when the method is missing, and that exception goes
    // on to the caller as declared.
    val refresh = this.javaClass.getMethod("refresh")
    return if (refresh != null) {
        refresh.invoke(this) as Boolean
    } else false
}
