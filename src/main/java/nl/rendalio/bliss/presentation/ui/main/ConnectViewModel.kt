/*
 * Drives one Bluetooth blind. connectDevice attaches a response listener and a connection listener
 * to the device and asks the ConnectionManager to connect. Once connected, notifications are
 * enabled on the response characteristic and a fixed password is sent to log in. Command methods
 * send byte arrays, mostly from BlissCommands, as requests on the command characteristic, and each
 * notification is decoded into text and posted to response. Adding a timer takes two round trips:
 * addTimer saves the request and asks for a slot index, and decodeResponse, on the slot reply,
 * calls addTimer again to write the record.
 */
package nl.rendalio.bliss.presentation.ui.main

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import javax.inject.Inject
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import timber.log.Timber

class ConnectViewModel @Inject constructor(
        private val conMan: ConnectionManager,
        private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor
        ) : BaseViewModel<Any?>() {

    /**
     * Must be set before connectDevice; the send methods force-unwrap it, so calling them while it
     * is null throws.
     */
    var device: Device? = null
    override val initState: Any? = null

    /**
     * Posted true only after notifications are enabled and the login has been sent, and false on
     * disconnect.
     */
    var connection = MutableLiveData<Boolean>()
    var response = MutableLiveData<String>()
    /**
     * Slot number sent in the next timer record; starts at 1 and is replaced by each slot-index
     * reply.
     */
    private var activeTimerIndex: Byte = 1
    /**
     * Time and position waiting for a slot-index reply; only the latest addTimer call is kept.
     */
    private var pendingTimer: Pair<Calendar, Int>? = null
    /**
     * Set by the slot reply just before addTimer is re-entered and cleared by addTimer, so each
     * slot reply lets exactly one record through.
     */
    private var timerIndexReceived = false

    /**
     * Maps its state to dialog text and buttons; only INIT yields a positive button with a
     * command, and every other state gives "Done", "Nothing" and no positive or negative button.
     */
    class LimitMachine {
        enum class State {INIT, UPPER,  UPPER_FINE, LOWER, LOWER_FINE }
        var state = State.INIT

        fun getTitle(): String {
            return when (state) {
                State.INIT -> "Set limits?"
                else -> "Done"
            }
        }
        fun getMessage(): String {
            return when (state) {
                State.INIT -> "Start limit-setting procedure"
                else -> "Nothing"
            }
        }
        fun getPositive(): Pair<String, ByteArray>? {
            return when (state) {
                State.INIT -> Pair("OK", BlissCommands.startLimitMode)
                else -> null
            }
        }
        /**
         * The command half is nullable so Cancel can carry no bytes.
         */
        fun getNegative(): Pair<String, ByteArray?>? {
            return when (state) {
                ConnectViewModel.LimitMachine.State.INIT -> Pair("Cancel", null)
                else -> null
            }
        }
        fun getNeutral(): Pair<String, ByteArray>? {
            return when (state) {
                ConnectViewModel.LimitMachine.State.INIT -> null
                ConnectViewModel.LimitMachine.State.UPPER -> {

                    null
                }
                ConnectViewModel.LimitMachine.State.UPPER_FINE -> {

                    null
                }
                ConnectViewModel.LimitMachine.State.LOWER -> {

                    null
                }
                ConnectViewModel.LimitMachine.State.LOWER_FINE -> {

                    null
                }
            }
        }

    }

    /**
     * Drops the four-byte header and picks a message by the first payload byte; for the result
     * codes the outcome byte is payload index 2, compared as a signed byte, so only 1..127 count
     * as success. A reply with no payload, or an unknown code, is returned as hex of the whole
     * array.
     */
    private fun decodeResponse(bytes: ByteArray): String {
        val noHeader = bytes.drop(4)
        if (noHeader.isEmpty()) return ByteUtils().toHexString(bytes)
        val first: Byte = noHeader.first()
        val prefix: Byte = 0xd2.toByte()
        if (first == prefix) {
            val next: Byte = noHeader[1]
            // Bits 0, 1 and 2 of the second payload byte are the direction, limit-setting and
            // remote-link flags; bits 3 and 4 hold the battery state. Example: 0x13 gives Dir
            // true, limitSetting true, remoteLink false, and 0x13 and 0x18 = 0x10, so Battery low.
            val battmask: Byte = 0x18 //0b00011000
            val status: Byte = (next.toInt() and battmask.toInt()).toByte()
            return "Dir: ${(next.toInt() and 1).toByte() > 0}, limitSetting: ${(next.toInt() and 2).toByte() > 0}, " +
                    "remoteLink: ${(next.toInt() and 4).toByte() > 0} - " +
                    "Battery: ${ when (status.toInt()) {
                        0 -> "normal"
                        0x18 -> "none"
                        0x10 -> "low"
                        else ->  "unknown"} }" +
                    " - Pos: ${noHeader[2]}"

        }
        if (first == 0xD3.toByte()) {
            return if (noHeader[2] > 0) "Created password" else "Failed to set password"
        }
        if (first == 0xD6.toByte()) {
            // The reported slot is stored here and a waiting timer record is written with it.
            activeTimerIndex = noHeader[2]
            // Only runs when a timer is pending, so a slot reply from a plain timerIndex() call
            // just updates the index.
            pendingTimer?.let {
                // Cleared before re-entering addTimer so a later slot reply cannot write the same
                // record again.
                pendingTimer = null
                timerIndexReceived = true
                addTimer(it.first, it.second)
            }
            return "Timer Index: ${activeTimerIndex}"
        }
        if (first == 0xD4.toByte()) {
            return if (noHeader[2] > 0) "Login Success" else "Login Fail"
        }
        if (first == 0xD7.toByte()) {
            return if (noHeader[2] > 0) "Timer set: Success" else "Timer set: Failed"
        }
        if (first == 0xD8.toByte()) {
            return if (noHeader[2] > 0) "Timer delete: Success" else "Timer delete: Failed"
        }
        if (first == 0xb0.toByte()) {
            // Decodes the whole array as text in the platform default charset and drops its first
            // five characters, one more than the header.
            val firmware = String(bytes).drop(5)
            return "Firmware: ${firmware}"
        }
        return ByteUtils().toHexString(bytes)
    }

    /**
     * Runs for each notification; null payloads are ignored. The failure check matches
     * decodeResponse's exact text, so changing that string stops the retry. postValue lets it run
     * off the main thread.
     */
    private val listener: (ByteArray?) -> Unit = { response -> response?.let {
        val s = decodeResponse(it)
        if (s == "Login Fail") {
            handleLoginFail()
        }
        this.response.postValue( s )
        }
    }
    /**
     * Acts only while device and its isConnected are non-null; the callback's argument, not
     * device.isConnected, chooses the branch.
     */
    private val conListener: (Boolean) -> Unit = { isConnected -> device?.isConnected?.let {
        if (isConnected) {
            Timber.i(" ----- We are Connected! ----- ")
            // Login is sent only from the callback of the notification-enable request, so its
            // reply arrives through the response listener; connection becomes true there, not at
            // connect time.
            conMan.request(request = BluetoothRequest(
                    BluetoothRequest.TYPE.Notification,
                    device!!,
                    BleCharacteristics.response,
                    callback = {
                        Timber.i(" ----     Notification!     ----")
                        enterPassword("xxxxxx")
                        connection.postValue(isConnected)
                    },
                    data = BluetoothRequest.NOTIFY.ENABLE.value
            ))
        } else {
            Timber.i(" ---- We are Disconnected ---- ")
            connection.postValue(isConnected)
            // Listeners are detached before the manager is closed; connectDevice attaches them
            // again.
            removeListeners()
            conMan.close()
        }
    } }
    /**
     * Does nothing while device is null. Listeners are attached before connect so the first
     * connection event and replies reach them.
     */
    fun connectDevice() {
        device?.let {
            it.onResponse(listener)
            it.onError {
                code -> Timber.e("OnError: ${code}")
            }
            it.onConnect(conListener)
            conMan.connect(it)
        }
    }
    fun disconnect() {
        device?.let {
            conMan.disconnect(it)
        }
    }
    fun close() {
        conMan.close()
    }
    private fun removeListeners() {
        device?.let {
            it.removeResponse(listener)
            it.removeConnect(conListener)
        }
    }
    /**
     * The callback is empty: results come back through the response notifications handled by
     * listener.
     */
    fun sendWriteCommand(bytes: ByteArray) {
        conMan.request(
                request = BluetoothRequest(
                        BluetoothRequest.TYPE.Write,
                        device!!,
                        BleCharacteristics.command,
                        callback = {
                        },
                        data = bytes
                )

        )
    }
    /**
     * Uses the same command characteristic as writes, passing bytes as the request data.
     */
    fun sendReadCommand(bytes: ByteArray) {
        conMan.request(
                request = BluetoothRequest(
                        BluetoothRequest.TYPE.Read,
                        device!!,
                        BleCharacteristics.command,
                        callback = {
                        },
                        data = bytes
                )
        )
    }
    fun dontKnowfunc() {
        val cmd = byteArrayOf(
                0xff.toByte(),
                0x01, 0x01, 0x01, 0x01, 0x01, 0x01
        )
        sendWriteCommand(cmd)
    }
    fun createPassword(pwd: String) {
        val cmd = BlissCommands.createPassword(pwd)
        sendWriteCommand(cmd)
    }
    fun enterPassword(pwd: String) {
        val cmd = BlissCommands.login(pwd)
        sendWriteCommand(cmd)
    }
    /**
     * Creates a password with the same fixed value the login used, then connects again, which
     * reattaches the listeners and logs in once notifications are enabled.
     */
    private fun handleLoginFail() {
        createPassword("xxxxxx")
        connectDevice()
    }
    fun factoryReset() {
        // This resets the blind
        val cmd = BlissCommands.factoryReset
        sendWriteCommand(cmd)
    }
    fun exitLimitMode() {
        // exit limit-setting state
        val cmd = byteArrayOf(
                0xff.toByte(),
                0x05, 0x05, 0x05, 0x05
        )
        sendWriteCommand(cmd)
    }
    fun getFirmware() {
        // Gets the firmware version
        val cmd = BlissCommands.readFirmware
        sendWriteCommand(cmd)
    }
    fun location() {
        val cmd = BlissCommands.readLocation
        sendReadCommand(cmd)
    }
    fun heartbeat() {
        //Keep the connection from timing out
        val cmd = BlissCommands.heartbeat
        sendWriteCommand(cmd)
    }
    fun rollerUp() {
        val cmd = BlissCommands.rollerUp
        sendWriteCommand(cmd)
    }
    fun rollerStop() {
        val cmd = BlissCommands.rollerStop
        sendWriteCommand(cmd)
    }
    fun rollerDown() {
        val cmd = BlissCommands.rollerDown
        sendWriteCommand(cmd)
    }
    fun timerIndex() {
        val cmd = BlissCommands.timerIndex
        sendWriteCommand(cmd)
    }
    fun addTimer(calendar: Calendar, position: Int) {
        // The slot index is requested first; the record below is built once its reply arrives.
        if (!timerIndexReceived) {
            pendingTimer = Pair(calendar, position)
            timerIndex()
            return
        }
        // Reset so the next addTimer call starts with a fresh slot request.
        timerIndexReceived = false

        // Only the time of day is sent; the date fields of calendar are ignored.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min =  calendar.get(Calendar.MINUTE)
        val sec =  calendar.get(Calendar.SECOND)

        // Timer record: slot index, time of day and target position
        val cmd = byteArrayOf(
                0xff.toByte(),
                0x78,
                0xea.toByte(),
                0x41,
                0b00000011,
                0b00000000,
                activeTimerIndex,
                162.toByte(),
                0b00111111,
                0b00000000,
                hour.toByte(),
                min.toByte(), // minutes
                sec.toByte(), // seconds
                position.toByte()
        )
        sendWriteCommand(cmd)
    }
    /**
     * up picks the fine upward step, otherwise the fine downward step.
     */
    fun fineAdjust(up: Boolean) {
        if (up) {
            val cmd = BlissCommands.rollerFineUp
            sendWriteCommand(cmd)
        } else {
            val cmd = BlissCommands.rollerFineDown
            sendWriteCommand(cmd)
        }
    }
    fun setPosition(percentage: Int) {
        // Request the roller go to the given percentage, clamped to 0..100
        val decimal: Int =
            if (percentage < 0) {
                0
            } else if (percentage > 100) {
                100
            } else {
                percentage
            }
        // Appends one byte to gotoPrefix; 150 becomes 100, -5 becomes 0, and 42 is sent as 0x2A.
        val cmd = BlissCommands.gotoPrefix + decimal.toByte()
        sendWriteCommand(cmd)
    }
    fun startLimitMode() {
        // Enable the band limiting mode
        val cmd = BlissCommands.startLimitMode
        sendWriteCommand(cmd)

    }
    fun saveSettings() {
        val cmd = BlissCommands.saveSettings
        sendWriteCommand(cmd)
    }
    fun status() {
        // Requests the blind status
        val cmd = BlissCommands.readStatus
        sendWriteCommand(cmd)
    }
    fun reverse() {
        // This tells the blind to reverse direction
        val cmd = BlissCommands.reverse
        sendWriteCommand(cmd)
    }
    fun pairRemote() {
        // Tells the blind to pair with a new remote
        val cmd = BlissCommands.pairRemote
        sendWriteCommand(cmd)
    }

}
