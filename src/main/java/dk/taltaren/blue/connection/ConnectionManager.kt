/*
 * Manages Bluetooth LE GATT connections and sends reads, writes, descriptor writes and
 * subscriptions to connected devices one at a time through a single queue. connect opens a gatt
 * with this object as its callback, stores it in connectedGatts and registers the Device by its
 * address; platform callbacks then find the Device by gatt.device.address to report connection
 * state, discovered services and characteristic values. request appends a BluetoothRequest and
 * calls sendNext, which starts only the queue head and marks it hasBeenRun while its callback is
 * pending. The read, write and descriptor callbacks remove or retry that head and post sendNext on
 * the main-looper handler, which keeps the chain moving. Requests should be sent only after the
 * Device reports connected, because characteristic lookup needs discovered services.
 */
package dk.taltaren.blue.connection

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Context.BLUETOOTH_SERVICE
import android.os.Handler

import dk.taltaren.blue.BluetoothHelper
import dk.taltaren.blue.ByteUtils
import dk.taltaren.blue.Device
import dk.taltaren.blue.ServicesDiscoveredErrorCodes
import dk.taltaren.blue.refresh
import dk.taltaren.blue.services.Characteristic
import dk.taltaren.blue.toHexString

import java.util.Arrays
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import timber.log.Timber

/**
 * One instance is the callback for every gatt it opens, so events from all devices arrive here and
 * are told apart only by device address.
 */
@Suppress("MemberVisibilityCanBePrivate")
class ConnectionManager(private val context: Context) : BluetoothGattCallback() {

    /**
     * Enables debug logging
     */
    var debugLogging = true

    /**
     * Interval in ms between sent packets/messages
     * @default 12
     */
    var MIN_INTERVAL = 12L

    /**
     * Maximum number of retries before giving up
     * @default 3
     */
    var MAX_RETRIES = 3
    /**
     * Descriptor looked up on a characteristic and written to switch its notifications or
     * indications on or off.
     */
    private val CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    /**
     * Keyed by bluetoothDevice.address, so registering another Device with the same address
     * replaces the earlier one. Callbacks for addresses not in this map update no Device.
     */
    private val registeredDevices = ConcurrentHashMap<String, Device>()

    /**
     * Keeping track of gatts opened to registered devices
     */
    private val connectedGatts = arrayListOf<BluetoothGatt?>()
    /**
     * Only the head is ever sent; while its hasBeenRun is true it waits for a callback, and
     * sendNext does nothing else.
     */
    private var commandBuffer = ConcurrentLinkedQueue<BluetoothRequest>()
    /**
     * Platform callbacks can arrive on another thread; posting sendNext here moves each dispatch
     * onto the main looper.
     */
    private val handler by lazy { Handler(context.mainLooper) }
    private var lastChange = System.currentTimeMillis()
    /**
     * Time of the last dispatch, which sendNext uses to keep sends at least MIN_INTERVAL ms apart.
     */
    private var lastTime = System.currentTimeMillis()


    /**
     * A new gatt is opened only when the last matching gatt in the list is not reported connected
     * by the system. getConnectionState also closes and removes stale gatts for that device, so a
     * link that dropped without cleanup is replaced by a fresh connectGatt.
     */
    fun connect(device: Device) {
        val gatts = connectedGatts.filterNotNull().filter { it.device == device.bluetoothDevice }

        var reConnect = false
        for (gatt in gatts) {
            val systemService = context.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            val devices =
                systemService.getConnectedDevices(BluetoothProfile.GATT)
            for (foundDevice in devices) {
                if (debugLogging)
                    Timber.d("Connect to ${device.bluetoothDevice.address} - already connected device: ${foundDevice.address}")
            }

            reConnect = getConnectionState(gatt.device)
            if (debugLogging)
                // The logged value is the negation, so true here means a new gatt will be opened.
                Timber.d("Connect to (${device.bluetoothDevice.address} - Reconnection?: " + !reConnect)
        }

        if (!reConnect) {
            // Direct connection (autoConnect false) over the LE transport, with this object
            // receiving every callback.
            val gatt = device.bluetoothDevice.connectGatt(
                context,
                false,
                this@ConnectionManager,
                BluetoothDevice.TRANSPORT_LE
            )
            connectedGatts.add(gatt)

            val list = registeredDevices.elements()
            while (list.hasMoreElements()) {
                val d = list.nextElement()
                if (debugLogging)
                    Timber.d("registered devices: $d - ${d.bluetoothDevice.address}")
            }
            if (debugLogging) {
                Timber.v("Do-connect to: $device - ${device.bluetoothDevice.address}")
            }
            // Registration follows connectGatt, so the Device is in the map before any callback
            // for this gatt looks it up.
            registeredDevices[device.bluetoothDevice.address] = device
        }
    }

    /**
     * Holds a single callback: a second readRssi before the first result replaces it, and results
     * from any gatt go to the newest one.
     */
    private var rssiCallback: ((Int) -> Unit)? = null
    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)
        rssiCallback?.invoke(rssi)
    }

    /**
     * RSSI reads go straight to the gatt and bypass the request queue and its spacing.
     */
    fun readRssi(device: BluetoothDevice, callback: (Int) -> Unit) {
        rssiCallback = callback
        val gatts = connectedGatts.filterNotNull().filter { it.device == device }
        for (gatt in gatts) {
            gatt.readRemoteRssi()
        }
    }

    /**
     * Drops every queued request for this device, including an in-flight head, so the queue cannot
     * wait on a callback from a link being closed. The Device's connected flag is cleared later,
     * in onConnectionStateChange.
     */
    fun disconnect(device: Device) {
        commandBuffer.removeAll { it.device == device }
        val gatts = connectedGatts.filterNotNull().filter { it.device == device.bluetoothDevice }
        for (gatt in gatts) {
            gatt.disconnect()
        }
    }

    /**
     * Gatts are disconnected, not closed, and the map is cleared right away. A disconnect callback
     * that arrives afterwards therefore finds no registered Device, which is why connected is set
     * false here first.
     */
    fun close() {
        commandBuffer.clear()
        for (gatt in connectedGatts.filterNotNull()) {
            val device = gatt.device
            registeredDevices[device.address]?.connected = false
            gatt.disconnect()
        }
        registeredDevices.clear()
        connectedGatts.clear()
    }

    /**
     * Asks the system for GATT-connected devices and syncs the result. Connected sets the Device's
     * flag; not connected closes and removes every gatt for that device and clears the flag. The
     * loop runs over a filtered copy, so removing from connectedGatts inside it is allowed.
     */
    fun getConnectionState(device: BluetoothDevice): Boolean {
        val systemService = context.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        val devices = systemService.getConnectedDevices(BluetoothProfile.GATT)

        val isConnected =
            devices.any { it.address == device.address }

        if (isConnected) {
            registeredDevices[device.address]?.connected = true
        } else {
            for (g in connectedGatts.filterNotNull().filter { it.device == device }) {
                connectedGatts.remove(g)
                g.close()
                registeredDevices[g.device.address]?.connected = false
            }
        }

        return isConnected
    }

    /**
     * Returns the refresh result of the first matching gatt that does not throw. A throwing gatt
     * is logged and the next one is tried; with no gatt left the result is false.
     */
    fun refreshGatt(device: BluetoothDevice): Boolean {
        for (g in connectedGatts.filterNotNull().filter { it.device == device }) {
            try {
                return refresh(g)
            } catch (e: Exception) {
                Timber.w("Didn't refresh Gatt")
            }
        }
        Timber.e("Didn't refresh Gatt")
        return false
    }


    /**
     * Returns null before service discovery, since gatt.services is then empty. It also returns
     * null when no service has the serviceUuid or when the characteristic lookup throws.
     */
    private fun getCharacteristic(
        gatt: BluetoothGatt,
        characteristic: Characteristic
    ): BluetoothGattCharacteristic? {
        return gatt.services.filter {
            it.uuid == characteristic.serviceUuid
        }.firstOrNull()?.let { service ->
            try {
                service.getCharacteristic(characteristic.uuid)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Only connected and disconnected states are handled; intermediate states are ignored.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        if (debugLogging)
            Timber.v("onConnectionStateChange: ${gatt.device.address}")
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                //Notify the registered device that its gatt is connected
                if (debugLogging) {
                    Timber.d("STATE_CONNECTED")
                }

                // With services already cached the Device is marked connected at once; otherwise
                // connected is set later in onServicesDiscovered, after discovery.
                if (gatt.services.isNotEmpty()) {
                    registeredDevices[gatt.device.address]?.connected = true
                } else {
                    gatt.discoverServices()
                }

            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                //Map the disconnect status to a readable reason
                val reason = when (status) {
                    BluetoothHelper.GATT_SUCCESS -> "Programmatically disconnected"
                    BluetoothHelper.GATT_OUT_OF_RANGE -> "Device went out of range"
                    BluetoothHelper.GATT_DISCONNECT_BY_DEVICE -> "Disconnected by device"
                    BluetoothHelper.GATT_ISSUE_WITH_BOND -> "Issue with bond"
                    BluetoothHelper.GATT_ERROR, BluetoothHelper.CONNECTION_FAILED_TO_BE_ESTABLISHED -> "Device not found"
                    else -> "Unknown reason"
                }
                if (debugLogging)
                    Timber.w("STATE_DISCONNECTED: $reason")

                //Notify the registered device that its gatt is disconnected
                registeredDevices[gatt.device.address]?.connected = false
                // A request sent on this link gets no callback after the drop, so it is marked
                // unsent and the queue is moved on.
                commandBuffer.peek()?.let {
                    if (it.hasBeenRun && it.device.bluetoothDevice.address == gatt.device.address) it.hasBeenRun = false
                }
                // Requests for other devices go on, and an in-flight head that was reset is sent
                // again.
                handler.post {
                    sendNext()
                }
                gatt.close()
            }
        }

    }

    /**
     * A failed discovery disconnects, which leads to the disconnected branch of
     * onConnectionStateChange and clears the Device's connected flag.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)

        if (status != BluetoothGatt.GATT_SUCCESS) {
            Timber.w("onServicesDiscovered GATT_FAILURE: ${gatt.device.name}")
            ServicesDiscoveredErrorCodes().getErrorMessage(status)
            gatt.disconnect()
        } else {
            gatt.services.forEach { service ->
                val characteristics = StringBuilder()
                service.characteristics.forEach { characteristic ->
                    characteristics.append("\n    ").append(characteristic.uuid)
                }
                if (debugLogging) {
                    Timber.i(
                        "Service found:\n  ${service.uuid}"
                    )

                }
                if (debugLogging) {
                    Timber.d("Characteristics: $characteristics")
                }
            }

            // Builds, per service, "SERVICE: <uuid>", then each characteristic uuid on an indented
            // line, then a blank line.
            val services = StringBuilder()
            gatt.services.forEach { service ->
                services.append("SERVICE: ${service.uuid}")
                service.characteristics.forEach { characteristic ->
                    services.append("\n    ").append(characteristic.uuid)
                }
                services.append("\n\n")
            }
            // serviceString is set before connected, so a Device reacting to connected already has
            // the service listing.
            registeredDevices[gatt.device.address]?.serviceString = services.toString()
            registeredDevices[gatt.device.address]?.connected = true
        }
    }

    /**
     * A successful read forwards the value to the Device even when it came from no queued request.
     * The head is removed and its callback run only if it is an in-flight Read.
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        if (debugLogging)
            Timber.d("onCharacteristicRead($status): ${characteristic.uuid} - ${ByteUtils().toHexString(characteristic.value)}")

        if (status == BluetoothGatt.GATT_SUCCESS) {
            //Notify the registered device that its characteristic has changed value
            registeredDevices[gatt.device.address]?.onCharacteristicChanged(characteristic)

            if (commandBuffer.peek()?.hasBeenRun == true && commandBuffer.peek().type == BluetoothRequest.TYPE.Read) {
                val command = commandBuffer.poll()
                command.callback.invoke()
            }
        } else {
            // Clearing hasBeenRun on a failed read lets sendNext send the head again on its next
            // pass. The read's retry count is raised here.
            commandBuffer.peek()?.let {
                it.hasBeenRun = false
                it.retries++
            }
        }
        // Posted in both branches, so a failed read is retried after the handler runs.
        handler.post {
            sendNext()
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        if (debugLogging)
            Timber.d("onCharacteristicWrite($status): ${characteristic.uuid} - ${ByteUtils().toHexString(characteristic.value)}")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            //Notify the registered device that its characteristic has changed value
            registeredDevices[gatt.device.address]?.onCharacteristicChanged(characteristic)

            // The queue advances when the write succeeded and the head is a run Write; after a
            // failed write the head is marked unrun with its retry count raised and sent again.
            val head = commandBuffer.peek()
            // A successful write whose head is not an in-flight Write leaves the queue untouched
            // and posts no sendNext.
            if (head != null && head.hasBeenRun && head.type == BluetoothRequest.TYPE.Write) {
                val command = commandBuffer.poll()
                command.callback.invoke()

                handler.post {
                    sendNext()
                }
            }
        } else {
            val head = commandBuffer.peek()
            if (head != null && head.hasBeenRun && head.type == BluetoothRequest.TYPE.Write) {
                head.hasBeenRun = false
                // With MAX_RETRIES 3, attempts are sent while retries is 0 to 3; once it reaches
                // 4, sendNext drops the request and calls onCommandError.
                head.retries++
                handler.post {
                    sendNext()
                }
            }
        }
    }

    /**
     * Values pushed by the device after subscribing arrive here. They are not tied to the queue
     * and are only forwarded to the Device.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        if (debugLogging)
            Timber.d("onCharacteristicChanged: ${characteristic.uuid} - ${ByteUtils().toHexString(characteristic.value)}")

        //Notify the registered device that its characteristic has changed value
        registeredDevices[gatt.device.address]?.onCharacteristicChanged(characteristic)
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        if (debugLogging)
            Timber.d("onDescriptorWrite($status): ${descriptor.uuid}")
        // An in-flight Descriptor head is removed whatever the status, so a failed descriptor
        // write is not retried. Its callback runs only on success.
        if (commandBuffer.peek()?.hasBeenRun == true && commandBuffer.peek().type == BluetoothRequest.TYPE.Descriptor) {
            val command = commandBuffer.poll()
            if (status == BluetoothGatt.GATT_SUCCESS) {
                command.callback.invoke()
            }
            handler.post {
                sendNext()
            }
        }
    }

    /**
     * Succeeds on the first matching gatt that starts the read. A gatt missing the characteristic
     * ends the search with false, and a null device matches no gatt.
     */
    private fun readCharacteristic(device: Device?, characteristic: Characteristic): Boolean {
        for (gatt in connectedGatts.filterNotNull().filter { it.device == device?.bluetoothDevice }) {
            val char = getCharacteristic(gatt, characteristic) ?: return false
            if (gatt.readCharacteristic(char)) {
                return true
            }

        }
        return false
    }

    private fun writeCharacteristic(
        device: Device?,
        characteristic: Characteristic,
        bytes: ByteArray
    ): Boolean {
        for (gatt in connectedGatts.filterNotNull().filter { it.device == device?.bluetoothDevice }) {
            val char = getCharacteristic(gatt, characteristic) ?: return false
            // The value is set on the characteristic object before the write starts, since
            // writeCharacteristic sends the characteristic's current value.
            char.value = bytes
            if (gatt.writeCharacteristic(char)) {
                return true
            }
        }
        return false
    }

    private fun writeDescriptor(
        device: Device?,
        descriptor: BluetoothGattDescriptor,
        bytes: ByteArray
    ): Boolean {
        for (gatt in connectedGatts.filterNotNull().filter { it.device == device?.bluetoothDevice }) {
            descriptor.value = bytes
            if (gatt.writeDescriptor(descriptor)) {
                return true
            }
        }
        return false
    }

    /**
     * Runs while a Notification request is the queue head. setCharacteristicNotification enables
     * local delivery, and the descriptor write needed on the device is enqueued as a Descriptor
     * request instead of sent here. It returns false without a notify property or CCC descriptor,
     * so sendNext retries it.
     */
    private fun enableNotification(
        device: Device?,
        characteristics: Characteristic,
        bytes: ByteArray
    ): Boolean {
        // An ENABLE value or empty bytes means enable; any other bytes mean disable. For example,
        // an empty array subscribes.
        val setAsEnable = Arrays.equals(bytes, BluetoothRequest.NOTIFY.ENABLE.value)
                || bytes.isEmpty()

        for (gatt in connectedGatts.filterNotNull().filter { it.device == device?.bluetoothDevice }) {
            val char = getCharacteristic(gatt, characteristics) ?: return false
            val characteristicHasNotify = char.properties and PROPERTY_NOTIFY > 0

            if (gatt.setCharacteristicNotification(char, setAsEnable) && characteristicHasNotify) {
                if (debugLogging) {
                    Timber.i("Subscribed to ${characteristics} - notifications supported: $characteristicHasNotify")
                }

                val cccDescriptor = char.getDescriptor(CCC_DESCRIPTOR_UUID)
                if (cccDescriptor != null) {
                    val value =
                        if (setAsEnable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    if (debugLogging) {
                        Timber.d(" - wrote ${toHexString(value)} to descriptor ${cccDescriptor.uuid}")
                    }

                    // The Descriptor request joins the tail, so it runs after requests queued
                    // before it.
                    commandBuffer.add(
                        BluetoothRequest(
                            BluetoothRequest.TYPE.Descriptor,
                            device!!,
                            characteristics,
                            {},
                            value,
                            cccDescriptor
                        )
                    )
                    return true

                }
            }
        }
        Timber.e("Subscription to $characteristics notification failed.")
        return false
    }

    /**
     * Same steps as enableNotification, but it needs the indicate property and writes the
     * indication enable value. The same disable value is used for both.
     */
    private fun enableIndication(
        device: Device?,
        characteristics: Characteristic,
        bytes: ByteArray
    ): Boolean {
        val setAsEnable = Arrays.equals(bytes, BluetoothRequest.NOTIFY.ENABLE.value)
                || bytes.isEmpty()

        for (gatt in connectedGatts.filterNotNull().filter { it.device == device?.bluetoothDevice }) {
            val char = getCharacteristic(gatt, characteristics) ?: return false
            val characteristicHasIndic = char.properties and PROPERTY_INDICATE > 0

            if (gatt.setCharacteristicNotification(char, setAsEnable) && characteristicHasIndic) {
                if (debugLogging) {
                    Timber.i("Subscribed to ${characteristics} - indications supported: $characteristicHasIndic")
                }

                val cccDescriptor = char.getDescriptor(CCC_DESCRIPTOR_UUID)
                if (cccDescriptor != null) {
                    val value =
                        if (setAsEnable) BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    if (debugLogging) {
                        Timber.d(" - wrote ${toHexString(value)} to descriptor ${cccDescriptor.uuid}")
                    }

                    commandBuffer.add(
                        BluetoothRequest(
                            BluetoothRequest.TYPE.Descriptor,
                            device!!,
                            characteristics,
                            {},
                            value,
                            cccDescriptor
                        )
                    )
                    return true

                }
            }
        }
        Timber.e("Subscription to $characteristics indications failed.")
        return false
    }

    /**
     * Enqueuing on the handler orders new requests with the sendNext calls that callbacks post.
     */
    fun request(request: BluetoothRequest) {
        handler.post {
            commandBuffer.add(request)
            sendNext()
        }
    }

    /**
     * Synchronized because sendNext is reached from handler posts and from itself.
     */
    @Synchronized
    private fun sendNext() {
        if (debugLogging)
            Timber.d("sendNext? - ${commandBuffer.size} in queue")
        if (commandBuffer.isNotEmpty()) {
            val command = commandBuffer.peek()
            if (command != null && !command.hasBeenRun) {
                // With MIN_INTERVAL 12 and the last send 5 ms ago, the same check runs again after
                // 7 ms instead of sending.
                val elapsed = System.currentTimeMillis() - lastTime
                if (elapsed < MIN_INTERVAL) {
                    handler.postDelayed({
                        sendNext()
                    }, MIN_INTERVAL - elapsed)
                    return
                } else {
                    // lastTime is set before the retry check, so dropping a failed request also
                    // counts as a send for spacing.
                    lastTime = System.currentTimeMillis()
                }
            } else {
                return
            }

            val wr = commandBuffer.peek()!!
            // A request whose retries passed MAX_RETRIES is removed and reported to its Device.
            // The next head is then tried right away.
            if (wr.retries > MAX_RETRIES) {
                val failedRequest = commandBuffer.poll()!!
                Timber.e("${failedRequest.characteristic.name} ${failedRequest.characteristic.uuid} Failed - cancelling this request to ${wr.device.bluetoothDevice.address}")
                failedRequest.device.onCommandError(failedRequest)
                sendNext()
                return
            }


            when (wr.type) {
                BluetoothRequest.TYPE.Read -> {
                    if (debugLogging)
                        Timber.d("${wr.characteristic.name} ${wr.characteristic.uuid} sendNext() - read-attempt-${wr.retries} to ${wr.device.bluetoothDevice.address}")
                    wr.hasBeenRun = readCharacteristic(wr.device, wr.characteristic)
                }

                BluetoothRequest.TYPE.Write -> {
                    if (debugLogging)
                        Timber.d("${wr.characteristic.name} ${wr.characteristic.uuid} sendNext() - write-attempt-${wr.retries} to ${wr.device.bluetoothDevice.address}")
                    wr.hasBeenRun = writeCharacteristic(wr.device, wr.characteristic, wr.data)
                }

                BluetoothRequest.TYPE.WriteNoResponse -> {
                    if (debugLogging)
                        Timber.d("${wr.characteristic.name} ${wr.characteristic.uuid} sendNext() - write-attempt-${wr.retries} to ${wr.device.bluetoothDevice.address}")
                    wr.hasBeenRun = writeCharacteristic(wr.device, wr.characteristic, wr.data)
                    // Removed and its callback run immediately, whether or not the write started,
                    // because no write callback is awaited for this type.
                    commandBuffer.poll()!!.callback.invoke()
                    handler.post {
                        sendNext()
                    }
                    return
                }
                BluetoothRequest.TYPE.Descriptor -> {
                    wr.hasBeenRun = writeDescriptor(wr.device, wr.descriptor!!, wr.data)
                }

                BluetoothRequest.TYPE.Indication -> {
                    if (debugLogging)
                        Timber.d("${wr.characteristic.name} ${wr.characteristic.uuid} sendNext() - indication-attempt-${wr.retries} to ${wr.device.bluetoothDevice.address}")
                    wr.hasBeenRun = enableIndication(wr.device, wr.characteristic, wr.data)
                    if (wr.hasBeenRun) {
                        // The subscription request leaves the queue once set up. Its Descriptor
                        // request then reaches the head, and the recursive call delays it by
                        // MIN_INTERVAL because lastTime was just set.
                        commandBuffer.poll()
                        sendNext()
                        return
                    }
                }

                BluetoothRequest.TYPE.Notification -> {
                    if (debugLogging)
                        Timber.d("${wr.characteristic.name} ${wr.characteristic.uuid} sendNext() - notification-attempt-${wr.retries} to ${wr.device.bluetoothDevice.address}")
                    wr.hasBeenRun = enableNotification(wr.device, wr.characteristic, wr.data)
                    if (wr.hasBeenRun) {
                        commandBuffer.poll()
                        sendNext()
                        return
                    }
                }

                else -> {}
            }

            // A request that could not be started moves to the tail with retries raised, so other
            // requests go first. If it is alone, it is sent again after MIN_INTERVAL.
            if (!wr.hasBeenRun) {
                if (debugLogging)
                    Timber.w("Failed - retrying this in a bit")
                val fc = commandBuffer.poll()
                fc.retries++
                commandBuffer.add(fc)
                sendNext()
            }
        }
    }
}
