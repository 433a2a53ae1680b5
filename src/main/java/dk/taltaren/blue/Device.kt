/*
 * Wraps a BluetoothDevice and passes its events on to registered callbacks. Characteristic values
 * and service updates go to the response listeners, connection changes go to the connect
 * listeners, and command failures go to a single error callback. Listeners are kept in hash sets,
 * so adding the same lambda instance twice keeps one entry, and removing one needs that same
 * instance. Equality and hashing use only the wrapped device.
 */
package dk.taltaren.blue

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import dk.taltaren.blue.connection.BluetoothRequest
import java.io.Serializable
import timber.log.Timber

class Device(val bluetoothDevice: BluetoothDevice) : Serializable {

	var name = bluetoothDevice.name ?: ""

	private val notifyResponse = hashSetOf<((ByteArray?) -> Unit)?>()
	private val notifyConnect = hashSetOf<((Boolean) -> Unit)?>()
	private var error: ((status: Int) -> Unit)? = null
	private var firstConnectionAttempt = true

	var errorCommand: BluetoothRequest? = null

	var isConnected = false
		set(value) {
			val notify = field != value
			field = value

			// Listeners hear of every real change, and of every assignment at all while
			// firstConnectionAttempt is true.
			if (notify || firstConnectionAttempt)
				this.notifyConnect.forEach { it?.invoke(field) }
		}

	var serviceString = ""
		set(value) {
			field = value
			// Response listeners get null here instead of bytes, so every response listener must
			// accept a null payload.
			this.notifyResponse.forEach { it?.invoke(null) }
		}

	fun onCharacteristicChanged(c: BluetoothGattCharacteristic) {
		notifyResponse.forEach { it?.invoke(c.value) }
	}

	fun onCommandError(command: BluetoothRequest) {
		Timber.e("Command error: ${command.type}")
		this.errorCommand = command
		// The callback always receives status 0, so it has to read errorCommand to learn which
		// request failed.
		error?.invoke(0)
	}

	override fun equals(other: Any?): Boolean {
		// A plain BluetoothDevice counts as equal when it is the device this object wraps.
		if (other is BluetoothDevice) return bluetoothDevice == other
		if (other !is Device) return false
		return bluetoothDevice == other.bluetoothDevice
	}

	override fun hashCode() = bluetoothDevice.hashCode()

	fun onResponse(f: (ByteArray?) -> Unit) {

		Timber.i("onResponse() ${this.notifyResponse.add(f)} ${notifyResponse.size} listeners")

		notifyResponse.forEach { Timber.d("\n\tnotifying ${it.hashCode()}") }

	}

	fun removeResponse(f: (ByteArray?) -> Unit) {
		notifyResponse.remove(f)

		Timber.w("removeResponse() ${notifyResponse.size} listeners")

	}

	fun onError(f: ((Int) -> Unit)?) {
		// This replaces any earlier callback, and passing null removes it.
		error = f
	}

	fun onConnect(f: (Boolean) -> Unit) {

		var result = this.notifyConnect.add(f)

		// A listener added while already connected is called once at once with true, so it does
		// not wait for the next change.
		if (this.isConnected) {
			f(true)
		}

		Timber.i("onConnect() $result ${notifyConnect.size} listeners")

	}

	fun removeConnect(f: (Boolean) -> Unit) {
		notifyConnect.remove(f)

		Timber.w("removeConnect() ${notifyConnect.size} listeners")

	}

}
