/*
 * Wraps a BluetoothDevice and fans its events out to callbacks. Connection changes go to onConnect
 * listeners, characteristic values and service-string updates go to onResponse listeners, and
 * command errors go to the single onError callback. Listeners live in hash sets, so registering
 * the same lambda instance twice keeps one entry, and removal needs that same instance. Equality
 * and hash come from the wrapped BluetoothDevice, so a Device also equals the raw BluetoothDevice
 * it wraps.
 */
package nl.rendalio.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import java.io.Serializable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import nl.rendalio.bluetooth.connection.BluetoothRequest
import timber.log.Timber

class Device constructor(val bluetoothDevice: BluetoothDevice) : Serializable {

    private var notifyResponse = hashSetOf<((ByteArray?) -> Unit)?>()
    private var notifyConnect = hashSetOf<((Boolean) -> Unit)?>()
    var name : String = bluetoothDevice.name ?: ""

    var isConnected: Boolean by object: ObservableProperty<Boolean>(false){
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Listeners fire only on a real change, so setting true twice notifies once.
            if(oldValue != newValue){
                notifyConnect.forEach { f -> f?.invoke(newValue) }
            }
        }
    }

    var serviceString : String by object : ObservableProperty<String>(""){
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // Fires on every assignment, even an unchanged string, passing null instead of data.
            notifyResponse.forEach { f -> f?.invoke(null) }
        }
    }

    fun onCharacteristicChanged(c: BluetoothGattCharacteristic){
        notifyResponse.forEach { f -> f?.invoke(c.value) }
    }

    var errorCommand : BluetoothRequest? = null

    fun onCommandError(command: BluetoothRequest){
        Timber.e("Command error: ${command.type}")
        errorCommand = command
        // The code passed is always 0; the failing request is left in errorCommand for the
        // callback to read.
        error?.invoke(0)
    }

    override fun equals(other: Any?): Boolean {
        if(other is BluetoothDevice){
            return bluetoothDevice == other
        }else if(other !is Device){
            return false
        }
        return this.bluetoothDevice == other.bluetoothDevice;
    }

    override fun hashCode(): Int {
        return this.bluetoothDevice.hashCode()
    }
    fun onResponse(f: (ByteArray?) -> Unit){
        val added = notifyResponse.add(f)
        Timber.i("onResponse() $added ${notifyResponse.size} listeners")
        notifyResponse.forEach{ listener -> Timber.d("\n\tnotifying ${listener.hashCode()}") }
    }
    fun removeResponse(f: (ByteArray?) -> Unit){
        notifyResponse.remove(f)
        Timber.w("removeResponse() ${notifyResponse.size} listeners")
    }

    private var error : ((errorCode: Int) -> Unit)? = null
    fun onError(f: ((errorCode: Int) -> Unit)?){ this.error = f }

    fun onConnect(f: (Boolean) -> Unit){
        val added = notifyConnect.add(f)
        // A listener added while already connected is told true at once.
        if(isConnected){
            f(true)
        }
        Timber.i("onConnect() $added ${notifyConnect.size} listeners")

    }
    fun removeConnect(f: (Boolean) -> Unit){
        notifyConnect.remove(f)
        Timber.w("removeConnect() ${notifyConnect.size} listeners")
    }
}
