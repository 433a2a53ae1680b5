/*
 * Keeps GATT links for registered Devices and sends all their reads, writes and subscription
 * changes through one queue shared by every device. Callers add work with request, which posts
 * onto a main-looper handler. sendNext sends the queue head and marks it hasBeenRun, and the
 * matching GATT callback (read, write or descriptor write) removes it, runs its callback and posts
 * sendNext again. A request that cannot start moves to the tail with one more retry and is dropped
 * through onCommandError once past MAX_RETRIES; send attempts are spaced at least MIN_INTERVAL
 * apart. Connection callbacks and incoming values go to the Device registered under the link's
 * address, and on a new link isConnected is set once services are discovered.
 */
package nl.rendalio.bluetooth.connection

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.TRANSPORT_LE
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
import android.bluetooth.BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
import android.bluetooth.BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.ServicesDiscoveredErrorCodes
import nl.rendalio.bluetooth.connection.BluetoothRequest.TYPE
import nl.rendalio.bluetooth.refresh
import nl.rendalio.bluetooth.toHexString
import nl.rendalio.bluetooth.services.Characteristic

import timber.log.Timber

/**
 * Manager for handling all Bluetooth connectivity for a {@link Device}
 */
class ConnectionManager(@ApplicationContext private val context: Context) :
    BluetoothGattCallback() {
    /**
     * Descriptor that enableNotification and enableIndication look up on a characteristic; the on
     * or off value is written to it through a queued Descriptor request, not directly.
     */
    private val CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    /**
     * Gates the debug, info and verbose logs and most warnings. Error logs and the
     * failed-discovery warning are written whatever its value.
     */
    var debugLogging = true

    /**
     * Devices keyed by Bluetooth address string. Each GATT callback finds its Device through
     * gatt.device.address, so a callback for an address with no entry, for example after close,
     * updates nothing.
     */
    private val registeredDevices = ConcurrentHashMap<String, Device>()

    /**
     * Every GATT opened by connect. Lookups filter this list by BluetoothDevice equality, and
     * getConnectionState removes and closes entries whose device the system no longer lists as
     * connected.
     */
    private val connectedGatts = ArrayList<BluetoothGatt>()
    /**
     * FIFO of pending requests. The head is the only request that can be in flight: sendNext sends
     * it only while hasBeenRun is false, and a callback of the matching type removes it.
     */
    private var commandBuffer = ConcurrentLinkedQueue<BluetoothRequest>()

    /**
     * Created on first use, on the main looper. request and every deferred sendNext post here, so
     * queue additions from request and the send loop run one at a time on that thread.
     */
    private val handler: Handler by lazy {
        Handler(context.mainLooper)
    }

    private var lastChange = System.currentTimeMillis()
    /**
     * Time of the last send attempt in sendNext, used to space attempts.
     */
    private var lastTime = System.currentTimeMillis()

    /**
     * Connect to a {@link BluetoothDevice}
     */
    fun connect(device: Device) {
        // Devices are keyed by address; connecting again to the same address replaces the
        // earlier Device, and an open link below reports the new one connected.
        registeredDevices[device.bluetoothDevice.address] =  device

        //See if we already have an open GATT
        var alreadyConnected = false
        // filter yields a new list, so getConnectionState may remove and close entries of
        // connectedGatts inside this loop. With several matching GATTs, the last one's result
        // decides alreadyConnected.
        connectedGatts.filterNotNull()
            .filter { gatt: BluetoothGatt -> gatt.device == device.bluetoothDevice }.forEach { gatt ->
                //Ensure it's really connected
                val bluetoothManager =
                    context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                // This list is only logged; the real check is repeated inside getConnectionState.
                val connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)
                connectedDevices.forEach {
                    if (debugLogging) Timber.d("Connect to ${device.bluetoothDevice.address} - already connected device: ${it.address}")
                }
                // The device counts as connected only if the system GATT list reports it, and
                // getConnectionState then marks the registered device connected; otherwise it
                // closes and removes this stale GATT so a new one is opened below.
                alreadyConnected = getConnectionState(gatt.device)

                if (debugLogging) Timber.d("Connect to (${device.bluetoothDevice.address} - Reconnection?: ${!alreadyConnected}")
            }


        //if that GATT is closed, reopen, reset & reconnect the GATT.
        if (!alreadyConnected) {
            // autoConnect is false, so this is a direct attempt over LE. This manager is the
            // callback for every GATT it opens, and the outcome arrives in
            // onConnectionStateChange.
            val gatt =
                device.bluetoothDevice.connectGatt(context, false, this, TRANSPORT_LE)
            // Added before the link is up, so queued requests for this device find the GATT at
            // once. Until services are discovered getCharacteristic finds nothing, so such a send
            // fails and is re-queued with a retry.
            connectedGatts.add(gatt)


            val devices = registeredDevices.elements()
            for (registeredDevice in devices) {
                if (debugLogging) Timber.d("registered devices: $registeredDevice - ${registeredDevice.bluetoothDevice.address}")
            }

            if (debugLogging) Timber.v("Do-connect to: $device - ${device.bluetoothDevice.address}")
        }
    }

    /**
     * Only one callback is held: a later readRssi replaces it, and an RSSI result from any GATT
     * goes to the latest one.
     */
    private var rssiCallback: ((rssi: Int) -> Unit)? = null
    /**
     * The status is not checked, so the callback receives the rssi value whatever the outcome.
     */
    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)
        rssiCallback?.invoke(rssi)
    }

    /**
     * Read RSSI
     */
    fun readRssi(device: BluetoothDevice, callback: (rssi: Int) -> Unit) {
        // Not queued: the read is issued alongside whatever request is in flight, and the value
        // comes back through onReadRemoteRssi.
        rssiCallback = callback
        connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device
        }.forEach { it.readRemoteRssi() }
    }

    /**
     * Disconnect a {@link Device} that we are currently connected to.
     */
    fun disconnect(device: Device) {
        // Pending requests for this device, matched by Device equality, are dropped first so
        // sendNext does not keep retrying them against a link being torn down. The result arrives
        // in onConnectionStateChange, which marks the device and closes the GATT.
        commandBuffer.removeAll { it.device == device }

        connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device.bluetoothDevice
        }.forEach { it.disconnect() }
    }


    /**
     * Close all GATT connections
     */
    fun close() {
        // Devices are marked disconnected while still registered, then the map is cleared, so the
        // STATE_DISCONNECTED callbacks that follow find no device to update.
        commandBuffer.clear()
        connectedGatts.filterNotNull().forEach { connectedGatt ->
            registeredDevices[connectedGatt.device.address]?.isConnected = false
            connectedGatt.disconnect()
        }
        registeredDevices.clear()
        connectedGatts.clear()
    }


    /**
     * Answers from the system's list of connected GATT devices, compared by address, and brings
     * the registered device and connectedGatts in line with that answer.
     */
    fun getConnectionState(device: BluetoothDevice): Boolean {

        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        //See if we're actually connected
        val connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)

        val isConnectedDevice = connectedDevices.any { bluetoothDevice: BluetoothDevice ->
            bluetoothDevice.address == device.address
        }

        if (isConnectedDevice) {
            registeredDevices[device.address]?.isConnected = true
        } else {
            //This device isn't connected, but there's still an open GATT. Disconnect and close it.
            connectedGatts.filterNotNull().filter { gatt ->
                gatt.device == device
            }.forEach {
                // filter produced a copy, so removing from connectedGatts during this loop is
                // allowed; the device is marked disconnected here directly.
                connectedGatts.remove(it)
                it.close()
                registeredDevices[it.device.address]?.isConnected = false

            }
        }

        return isConnectedDevice

    }


    /**
     * Reprobe GATT services if an error occurred
     */
    fun refreshGatt(device: BluetoothDevice): Boolean {

        // Returns the refresh result of the first matching GATT that does not throw; a GATT that
        // throws is skipped and the next one tried. With no match, or all throwing, it logs and
        // returns false.
        var result = false

        val list = connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device
        }

        list.forEach {
            try {
                result = it.refresh()
                // forEach is inline, so this return leaves refreshGatt itself, not just the
                // lambda.
                return result
            } catch (e: Exception) {
                Timber.e("Didn't refresh Gatt")
            }
        }

        Timber.e("Didn't refresh Gatt")
        return result
    }


    private fun getCharacteristic(
        gatt: BluetoothGatt,
        characteristic: Characteristic
    ): BluetoothGattCharacteristic? {

        // Takes the first service whose UUID equals characteristic.serviceUuid, then that
        // service's characteristic. The result is null when services are not yet discovered, the
        // service is absent or the lookup throws, and callers treat null as a failed send.
        val services = gatt.services



        val gattService =
            services.filter { it.uuid == characteristic.serviceUuid }.firstOrNull()

        return if (gattService != null) {
            try {
                gattService.getCharacteristic(characteristic.uuid)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

    }


    /**
     * Overridden GATT callbacks, reporting connection changes and results back to the registered devices
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)

        if (debugLogging) Timber.v("onConnectionStateChange: ")

        //Let the devices know what happened
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                if (debugLogging) Timber.d("STATE_CONNECTED")
                // With no services cached, discovery starts and onServicesDiscovered sets
                // isConnected; a link that comes up with services already present is marked
                // connected at once.
                if (gatt.services.isEmpty()) {
                    gatt.discoverServices()
                } else {
                    registeredDevices[gatt.device.address]?.isConnected = true
                }
            }

            BluetoothProfile.STATE_DISCONNECTED -> {
                // The message only feeds the warning log below; every status gets the same
                // handling.
                val message = when {
                    status == BluetoothHelper.GATT_SUCCESS -> {
                        "Programmatically disconnected"
                    }

                    status == BluetoothHelper.GATT_OUT_OF_RANGE -> {
                        "Device went out of range"
                    }

                    status == BluetoothHelper.GATT_DISCONNECT_BY_DEVICE -> {
                        "Disconnected by device"
                    }

                    status == BluetoothHelper.GATT_ISSUE_WITH_BOND -> {
                        "Issue with bond"
                    }

                    status == BluetoothHelper.GATT_ERROR || status == BluetoothHelper.CONNECTION_FAILED_TO_BE_ESTABLISHED -> {
                        "Device not found"
                    }

                    else -> {
                        "Unknown reason"
                    }
                }

                if (debugLogging) Timber.w("STATE_DISCONNECTED: $message")

                registeredDevices[gatt.device.address]?.isConnected = false
                // A request sent on this link gets no callback after the drop, so it is marked
                // unsent and the queue is moved on.
                commandBuffer.peek()?.let {
                    if (it.hasBeenRun && it.device.bluetoothDevice.address == gatt.device.address) {
                        it.hasBeenRun = false
                    }
                }
                // Posted so the queue, with the head possibly reset above, resumes on the handler
                // thread rather than inside this callback.
                handler.post {
                    sendNext()
                }
                // The closed GATT stays in connectedGatts; a later connect for this device finds
                // it, and getConnectionState removes it once the system no longer lists the
                // device.
                gatt.close()
            }

            else -> {

            }
        }


    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        // On failed discovery the link is dropped; isConnected is never set, and the disconnect
        // callback then marks the device disconnected.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Timber.w("onServicesDiscovered GATT_FAILURE: ${gatt.device.name}")
            ServicesDiscoveredErrorCodes().getErrorMessage(status)
            gatt.disconnect()
        } else {
            gatt.services.forEach { service ->
                val chars = StringBuilder()
                service.characteristics.forEach {
                    chars.append("\n    ${it.uuid}")
                }
                if (debugLogging) Timber.i("Service found:\n  ${service.uuid}")
                if (debugLogging) Timber.d("Characteristics: $chars")

            }

            // Builds a text listing for the device; one service with two characteristics gives
            // "SERVICE: <service uuid>\n    <uuid>\n    <uuid>\n\n".
            val builder = StringBuilder()
            gatt.services.forEach { service ->
                builder.append("SERVICE: ${service.uuid}")
                service.characteristics.forEach {
                    builder.append("\n    ${it.uuid}")
                }
                builder.append("\n\n")
            }
            registeredDevices[gatt.device.address]?.serviceString = builder.toString()


            // Set after serviceString, so the listing is already stored when a freshly discovered
            // device is marked connected.
            registeredDevices[gatt.device.address]?.isConnected = true


        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        if (debugLogging) Timber.d("onCharacteristicRead($status): ${characteristic.uuid} - ${ByteUtils().toHexString(characteristic.value)}")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A successful read reaches the device through the same onCharacteristicChanged path
            // as pushed values.
            registeredDevices[gatt.device.address]?.onCharacteristicChanged(characteristic)

            // The queue head is only completed if it was sent and is a Read; a read result for any
            // other head, or an empty queue, leaves the queue untouched.
            if (commandBuffer.peek()?.hasBeenRun == true && (commandBuffer.peek()!!.type == TYPE.Read)) {
                commandBuffer.poll()!!.callback.invoke()
            }


        } else {
            // On a failed read the head is marked unsent so the posted sendNext sends it again; it
            // is counted as a retry here.
            commandBuffer.peek()?.let {
                it.hasBeenRun = false
                it.retries += 1
            }
        }
        // Posted in every case. After a completed read the next request goes out, and after a
        // failure the reset head is sent again; if the head is some other request still marked
        // run, sendNext does nothing.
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
        if (debugLogging)  Timber.d("onCharacteristicWrite($status): ${characteristic.uuid} ${gatt.device.address}- ${ByteUtils().toHexString(characteristic.value)}")

        if (status == BluetoothGatt.GATT_SUCCESS) {
            // As with reads, a written value is handed to the device before the request's callback
            // runs.
            registeredDevices[gatt.device.address]?.onCharacteristicChanged(characteristic)

            // sendNext is posted when a matching Write completes; a failed write status marks the
            // head unsent and counts a retry. A device that disconnected on this write's own echo
            // has emptied the queue.
            if (commandBuffer.peek()?.hasBeenRun == true && (commandBuffer.peek()!!.type == TYPE.Write)) {
                commandBuffer.poll()!!.callback.invoke()

                handler.post {
                    sendNext()
                }
            }


        } else {
            // Unlike the read path, only a head that is an in-flight Write is reset, so a failed
            // write callback never re-arms some other request.
            commandBuffer.peek()?.let {
                if (it.hasBeenRun && it.type == TYPE.Write) {
                    it.hasBeenRun = false
                    it.retries += 1
                }
            }
            handler.post {
                sendNext()
            }
        }
    }



    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        if (debugLogging) Timber.d("onCharacteristicChanged: ${characteristic.uuid} ${gatt.device.address} - ${ByteUtils().toHexString(characteristic.value)}")
        // Values pushed by the peripheral go straight to the device and never touch the queue.
        registeredDevices[gatt.device.address]?.onCharacteristicChanged(characteristic)
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        if (debugLogging) Timber.d("onDescriptorWrite($status): ${descriptor.uuid}")
        // Only completes the head when it is an in-flight Descriptor request; otherwise the queue
        // is left alone and no sendNext is posted.
        if (commandBuffer.peek()?.hasBeenRun == true && (commandBuffer.peek()!!.type == TYPE.Descriptor)) {
            val request = commandBuffer.poll()!!
            // A failed status still removes the request, so a descriptor write is not retried once
            // sent; only its callback is skipped.
            if (status == BluetoothGatt.GATT_SUCCESS)
                request.callback.invoke()
            handler.post {
                sendNext()
            }
        }
    }

    /**
     * Tries each GATT open for this device and returns true for the first that accepts the read. A
     * GATT lacking the characteristic ends the search with false at once, through a non-local
     * return out of forEach.
     */
    private fun readCharacteristic(device: Device?, characteristic: Characteristic): Boolean {

        connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device?.bluetoothDevice
        }.forEach {

            val gattCharacteristic = getCharacteristic(it, characteristic)
            if (gattCharacteristic == null) {
                return false
            } else {

                // true means only that the read started; the value arrives in
                // onCharacteristicRead, which completes the queued request.
                if (it.readCharacteristic(gattCharacteristic) == true) {
                    return true
                }

            }
        }
        return false
    }

    private fun writeCharacteristic(
        device: Device?,
        characteristic: Characteristic,
        data: ByteArray
    ): Boolean {
        connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device?.bluetoothDevice
        }.forEach {
            val gattCharacteristic = getCharacteristic(it, characteristic)
            if (gattCharacteristic == null) {
                return false
            } else {
                // The data is stored on the characteristic object before the write, and
                // writeCharacteristic's Boolean only says the write started; the outcome comes in
                // onCharacteristicWrite.
                val result = gattCharacteristic.let {
                    it.value = data
                    it
                }.let {
                    characteristicWithData ->
                    it.writeCharacteristic(characteristicWithData)
                }
                if (result) {
                    return true
                }
            }
        }
        return false
    }

    private fun writeDescriptor(
        device: Device?,
        descriptor: BluetoothGattDescriptor,
        data: ByteArray
    ): Boolean {
        // No lookup is needed: the descriptor was found by enableNotification or enableIndication
        // and travels in the request. The first matching GATT that starts the write returns true.
        connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device?.bluetoothDevice
        }.forEach {
                val result = descriptor.let {
                    it.value = data
                    it
                }.let { descriptor ->
                    it.writeDescriptor(descriptor)
                }

                if (result) {
                    return true
                }


        }
        return false
    }


    private fun enableNotification(
        device: Device?,
        characteristics: Characteristic,
        data: ByteArray
    ): Boolean {
        // Empty data counts as enable, so an empty array or NOTIFY.ENABLE's value turns
        // notifications on and any other bytes turn them off.
        val enable: Boolean =
            data.contentEquals(BluetoothRequest.NOTIFY.ENABLE.value) || data.isEmpty()

        connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device?.bluetoothDevice
        }.forEach {
            val gattCharacteristic = getCharacteristic(it, characteristics)
            if (gattCharacteristic == null) {
                return false
            } else {
                // and binds tighter than >, so the masked bit is tested: properties 0x12 (read and
                // notify) masked with PROPERTY_NOTIFY 0x10 gives 0x10, which is above 0.
                val supportsNotification = gattCharacteristic.properties and
                        PROPERTY_NOTIFY > 0

                // The local setting is switched before the property is checked, so a
                // characteristic without notify support still has it changed while the method
                // returns false.
                val success =
                    it.setCharacteristicNotification(gattCharacteristic, enable)

                if (success && supportsNotification) {
                    if (debugLogging) Timber.i("Subscribed to $characteristics - notifications supported: $supportsNotification")
                    val descriptor = gattCharacteristic.getDescriptor(CCC_DESCRIPTOR_UUID)
                    if (descriptor != null) {
                        val payload = when {
                            enable -> ENABLE_NOTIFICATION_VALUE
                            else -> DISABLE_NOTIFICATION_VALUE
                        }
                        if (debugLogging) Timber.d(" - wrote ${payload.toHexString()} to descriptor ${descriptor.uuid}")
                        // Queued, not sent: the descriptor write goes to the tail with an empty
                        // callback and runs after everything already pending. device!! holds
                        // because a GATT matched device?.bluetoothDevice, which a null device
                        // cannot do.
                        commandBuffer.add(
                            BluetoothRequest(
                                TYPE.Descriptor,
                                device!!,
                                characteristics,
                                {

                                },
                                payload,
                                descriptor
                            )
                        )
                        // true tells sendNext to remove the Notification request and go on; every
                        // false return leads sendNext to re-queue it with a retry.
                        return true
                    }
                }


            }

        }
        Timber.e("Subscription to $characteristics notification failed.")
        return false
    }


    /**
     * Same flow as enableNotification, but checks PROPERTY_INDICATE and writes
     * ENABLE_INDICATION_VALUE to turn on; turning off writes the same DISABLE_NOTIFICATION_VALUE
     * used for notifications.
     */
    private fun enableIndication(
        device: Device?,
        characteristics: Characteristic,
        data: ByteArray
    ): Boolean {
        val enable: Boolean =
            data.contentEquals(BluetoothRequest.NOTIFY.ENABLE.value) || data.isEmpty()

        connectedGatts.filterNotNull().filter { gatt ->
            gatt.device == device?.bluetoothDevice
        }.forEach {
            val gattCharacteristic = getCharacteristic(it, characteristics)
            if (gattCharacteristic == null) {
                return false
            } else {
                val supportsIndication = gattCharacteristic.properties and
                        PROPERTY_INDICATE > 0

                val success =
                    it.setCharacteristicNotification(gattCharacteristic, enable)

                if (success && supportsIndication) {
                    if (debugLogging) Timber.i("Subscribed to $characteristics - indications supported: $supportsIndication")
                    val descriptor = gattCharacteristic.getDescriptor(CCC_DESCRIPTOR_UUID)
                    if (descriptor != null) {
                        val payload = when {
                            enable -> ENABLE_INDICATION_VALUE
                            else -> DISABLE_NOTIFICATION_VALUE
                        }
                        if (debugLogging) Timber.d(" - wrote ${payload.toHexString()} to descriptor ${descriptor.uuid}")
                        commandBuffer.add(
                            BluetoothRequest(
                                TYPE.Descriptor,
                                device!!,
                                characteristics,
                                {

                                },
                                payload,
                                descriptor
                            )
                        )
                        return true
                    }
                }


            }

        }
        Timber.e("Subscription to $characteristics indications failed.")
        return false
    }


    /**
     * Functions to handle commands sent by Devices and subsequently used by the abstract Device to send data to hardware.
     */

    //Public function to add commands to a list. We can then put these on the GATT Thread at a later stage (in onCharacteristicRead/write callbacks later on)
    fun request(request: BluetoothRequest) {
        // The add and the send both run on the handler thread, so requests queue in the order
        // their posts run and sending never starts on the caller's thread.
        handler.post {
            commandBuffer.add(request)
            sendNext()
        }

    }

    //Call the next command in the command buffer
    // The call is posted on the handler, so runs async
    @Synchronized
    private fun sendNext() {

        if (debugLogging) Timber.d("sendNext? - ${commandBuffer.size} in queue")
        // Nothing is sent while the head is marked hasBeenRun: it waits for its GATT callback,
        // which resets or removes it and posts sendNext again.
        if (commandBuffer.isNotEmpty() && !commandBuffer.peek()!!.hasBeenRun) {

            val currentLast = System.currentTimeMillis() - lastTime
            // With 10 ms since the last attempt, the call is re-posted 15 ms later (MIN_INTERVAL
            // 25 minus 10) instead of sending.
            if (currentLast < MIN_INTERVAL) {
                handler.postDelayed({ sendNext() }, MIN_INTERVAL - currentLast)
                return
            } else {
                lastTime = System.currentTimeMillis()
                val request = commandBuffer.peek()!!
                // With MAX_RETRIES 3, a request is cancelled when retries reaches 4. Retries grow
                // on failed starts below and on failed read or write statuses in the callbacks.
                if (request.retries > MAX_RETRIES) {
                    val cancelledRequest = commandBuffer.poll()!!
                    Timber.e("${cancelledRequest.characteristic.name} ${cancelledRequest.characteristic.uuid} Failed - cancelling this request to ${request.device.bluetoothDevice.address}")
                    // The device learns of the cancellation through onCommandError; the request's
                    // own callback never runs.
                    cancelledRequest.device.onCommandError(cancelledRequest)
                    sendNext()
                    return
                }
                when (request.type) {

                    TYPE.Read -> {
                        if (debugLogging) Timber.d("${request.characteristic.name} ${request.characteristic.uuid} sendNext() - read-attempt-${request.retries} to ${request.device.bluetoothDevice.address}")
                        request.hasBeenRun =
                            readCharacteristic(request.device, request.characteristic)

                    }

                    TYPE.Write -> {
                        if (debugLogging) Timber.d("onCharacteristic ${request.characteristic.name} ${request.characteristic.uuid} sendNext() - write-attempt-${request.retries} to ${request.device.bluetoothDevice.address}")
                        request.hasBeenRun = writeCharacteristic(
                            request.device,
                            request.characteristic, request.data
                        )
                    }

                    // The !! relies on Descriptor requests carrying a descriptor, as those queued
                    // by enableNotification and enableIndication do.
                    TYPE.Descriptor -> {
                        request.hasBeenRun = writeDescriptor(
                            request.device,
                            request.descriptor!!,
                            request.data
                        )
                    }

                    TYPE.Indication -> {
                        if (debugLogging) Timber.d("${request.characteristic.name} ${request.characteristic.uuid} sendNext() - indication-attempt-${request.retries} to ${request.device.bluetoothDevice.address}")
                        request.hasBeenRun =
                            enableIndication(
                                request.device,
                                request.characteristic,
                                request.data
                            )

                        //The indication is now added to the queue. Just continue with the next request
                        if (request.hasBeenRun) {
                            // The Indication request is removed without running its callback,
                            // unlike Notification below; the work continues in the Descriptor
                            // request now at the tail.
                            commandBuffer.poll()
                            sendNext()
                            return
                        }
                    }

                    TYPE.Notification -> {
                        if (debugLogging) Timber.d("${request.characteristic.name} ${request.characteristic.uuid} sendNext() - notification-attempt-${request.retries} to ${request.device.bluetoothDevice.address}")
                        request.hasBeenRun = enableNotification(
                            request.device,
                            request.characteristic,
                            request.data
                        )


                        //The notification is now added to the queue. Just continue with the next request
                        if (request.hasBeenRun) {
                            // This callback runs when the descriptor write has only been queued,
                            // not when it completes.
                            request.callback.invoke()
                            commandBuffer.poll()
                            sendNext()
                            return
                        }
                    }

                    else -> {
                    }

                }
                // A request that could not start, including any type with no branch above, moves
                // from the head to the tail with one more retry, so other queued requests get
                // their turn first.
                if (!request.hasBeenRun) {
                    if (debugLogging) Timber.w("Failed - retrying this in a bit")
                    commandBuffer.poll()?.let { failedRequest ->
                        failedRequest.retries += 1
                        commandBuffer.add(failedRequest)
                    }
                    // lastTime was just set, so this call falls into the throttle and reschedules
                    // itself a full MIN_INTERVAL later.
                    sendNext()

                    return
                }
            }
        }
    }

    companion object {
        /**
         * Minimum gap in milliseconds between two send attempts in sendNext.
         */
        private const val MIN_INTERVAL = 25L
        /**
         * A request is dropped once its retries count goes above this.
         */
        private const val MAX_RETRIES = 3
    }


}
