/*
 * Drives the limit-setting flow for a Bluetooth blind motor. connectBlind loads the blind record
 * and then either connects directly or scans for the address first; once connected, the connection
 * listener enables notifications and queues login, clock and status commands. Every write goes
 * through sendWriteCommand to the command characteristic, while replies arrive on the response
 * listener, are decoded into text for the response LiveData, and can advance the flow state or
 * start password recovery. The UI steps through states with nextLimitState and moves the motor
 * with the roller commands, and saveSettings finally persists the blind and disconnects.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import nl.rendalio.bliss.domain.interactors.GetBlindInteractor
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.models.setInternalClock
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager
import timber.log.Timber

class LimitViewModel @Inject
constructor(private val trackingManager: TrackingManager,
            private val scanManager: ScanManager,
            private val conMan: ConnectionManager,
            private val getBlindInteractor: GetBlindInteractor,
            private val updateBlindInteractor: UpdateBlindInteractor,
            private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor):

    BaseViewModel<LimitViewState>(), ScanCallback {

    // The flow starts disconnected in INIT; the connection listener later sets the flag and moves
    // to WARNING.
    override val initState = LimitViewState(false, LimitViewState.State.INIT)

    // Holds the latest decoded reply text for the UI, or the hex dump of a reply it does not
    // recognise.
    var response = MutableLiveData<String>()

    fun logLimitFlow(step: String) {
        trackingManager.logBlindLimitFlow(step)
    }

    // Receives every notification from the response characteristic; null payloads are ignored and
    // nothing is posted for them.
    private val listener: (ByteArray?) -> Unit = {
        if (it != null) {
            val _response = decodeResponse(it)

            // A failed login is handled before the text is posted, so recovery starts even if
            // nobody observes the LiveData.
            if (_response == "Login Fail") {
                handleLoginFail()
            }

            // postValue is used because the byte listener may be called from any thread.
            response.postValue(_response)
        }
    }

    // Skips a four-byte header and treats the next byte as the reply type. A reply of four bytes
    // or fewer is returned as hex of the whole array.
    private fun decodeResponse(response: ByteArray) : String {
        val drop = response.drop(4)

        if (drop.isEmpty()) {
            return ByteUtils().toHexString(response)
        }

        val byte = drop.first()

        val result = when (byte.toInt()) {
            // Motor status response
            -46 -> {
                // Bits of the status byte hold flags; for example 0x13 gives dir true,
                // limitSetting true, remoteLink false, and 0x13 and 0x18 equals 0x10, so battery
                // is "low".
                val dir = (drop[1].toInt() and (0x1 shl 0)) > 0
                val limitSetting = (drop[1].toInt() and (0x1 shl 1)) > 0
                val remoteLink = (drop[1].toInt() and (0x1 shl 2)) > 0

                val motorState = drop[1].toInt()

                val batteryState = when (motorState and 0x18) {
                    0 -> "normal"
                    0x10 -> "low"
                    0x18 -> "none"
                    else -> "unknown"
                }

                val pos = drop[2].toInt()

                // Any status reply while waiting for the lower-limit confirmation advances the
                // flow to UPPER.
                if (state.currentState == LimitViewState.State.CONFIRM_LOWER) {
                    stateAsync = stateAsync.copy(currentState = LimitViewState.State.UPPER)
                }

                "Dir: $dir, limitSetting: $limitSetting, remoteLink: $remoteLink - Battery: $batteryState - Pos: $pos"
            }

            // Login response
            -44 -> {
                // The byte is signed, so values of 0x80 and above read as negative and count as a
                // failed login.
                if (drop[2] > 0) {
                    "Login Success"
                } else {
                    "Login Fail"
                }
            }
            else -> ByteUtils().toHexString(response)
        }

        return result
    }

    // Loads the blind before connecting so that handleLoginFail and saveBlind can use state.blind
    // later.
    fun connectBlind(id: String, address: String) {
        viewModelScope.launch { getBlindInteractor.id = id
        val result = getBlindInteractor.invoke()

        if (result is Success) {
            state = state.copy(blind = result.data)
        }

        val device = BluetoothHelper().getDevice(address)

        val type = device.bluetoothDevice.type
        Timber.w("DeviceType: " + type)

        // An unknown device type means the system has no cached type for the address, so a scan
        // filtered to that MAC is run and onDeviceFound continues the connection.
        when (type) {
            BluetoothDevice.DEVICE_TYPE_UNKNOWN -> {
                scanManager.setFilters(mac = address)
                scanManager.startScan(this@LimitViewModel)
            } else -> {
                state = state.copy(device = device)
                connectDevice()
            }
        } }
    }

    // On connect it enables notifications first, so replies to the commands sent afterwards reach
    // the response listener.
    private val conListener: (isConnected: Boolean) -> Unit = {
        if (state.device?.isConnected != null) {
            if (it) {
                Timber.i(" ----- We are Connected! ----- ")
                // We are connected
                conMan.request(
                    BluetoothRequest(
                        BluetoothRequest.TYPE.Notification,
                        state.device!!,
                        BleCharacteristics.response,
                        {
                            Timber.i(" ----     Notification!     ----")
                            // The callback runs once notifications are enabled; login, clock and
                            // status are then queued in that order.
                            enterPassword("xxxxxx")

                            setInternalClock()

                            getStatus()


                            stateAsync = stateAsync.copy(true, LimitViewState.State.WARNING)
                        },
                        data = BluetoothRequest.NOTIFY.ENABLE.value
                    )
                )
            } else {
                Timber.i(" ---- We are Disconnected ---- ")
                // We are disconnected
                stateAsync = stateAsync.copy(false)
                // Removing the listeners on disconnect stops a later connectDevice from finding
                // the old ones still attached.
                removeListeners()
                conMan.close()
            }
        }
    }

    // Reached only after a scan started by connectBlind, and it continues the connection the same
    // way a known device does.
    override fun onDeviceFound(device: Device) {
        state = state.copy(device = device)

        connectDevice()
    }

    override fun onError(code: Int) {}

    override fun onScanFinished() {}

    // Clears the connected flag and registers the response, error and connect listeners before
    // connecting, so the first connect event is not missed.
    fun connectDevice() {
        stateAsync = stateAsync.copy(false)

        val _device = state.device

        if(_device != null) {
            _device.onResponse(listener)
            _device.onError { error -> Timber.e("OnError: $error")  }
            _device.onConnect(conListener)

            conMan.connect(_device)
        }
    }

    fun disconnect() {
        state.device?.let { conMan.disconnect(it) }
    }

    fun disconnectAndClose() {
        state.device?.let {
            conMan.disconnect(it)
            conMan.close()
        }
    }

    private fun removeListeners() {
        state.device?.let {
            it.removeResponse(listener)
            it.removeConnect(conListener) }
    }

    // Does nothing when no device is stored, and the callback is then never run. Otherwise the
    // callback is handed to the request, and saveSettings relies on it.
    private fun sendWriteCommand(byteArray: ByteArray, callback: () -> Unit = {}) {
        state.device?.let {
            conMan.request(
                BluetoothRequest(
                    BluetoothRequest.TYPE.Write,
                    it,
                    BleCharacteristics.command,
                    callback,
                    data = byteArray
                )
            )
        }
    }

    internal fun enterPassword(pwd: String) {
        sendWriteCommand(BlissCommands.login(pwd))
    }

    private fun createPassword(pwd: String) {
        sendWriteCommand(BlissCommands.createPassword(pwd))
    }

    // Marks the blind as not synchronised, and only if that succeeds writes a create-password
    // command and reconnects.
    private fun handleLoginFail() {
        viewModelScope.launch {
            val blindId = state.blind?.id ?: ""
            setBlindNotSyncronizedInteractor.blindId = blindId

            val result = setBlindNotSyncronizedInteractor.invoke()

            if (result is Success) {
                createPassword("xxxxxx")
                connectDevice()
            }
        }
    }

    internal fun getStatus() {
        sendWriteCommand(BlissCommands.readStatus)
    }

    internal fun setInternalClock() {
        sendWriteCommand(BlissCommands.setInternalClock())
    }

    fun rollerUp() {
        sendWriteCommand(BlissCommands.rollerUp)
    }

    fun rollerStop() {
        sendWriteCommand(BlissCommands.rollerStop)
    }

    fun rollerDown() {
        sendWriteCommand(BlissCommands.rollerDown)
    }

    fun fineAdjust(up: Boolean) {
        if (up) {
            sendWriteCommand(BlissCommands.rollerFineUp)
        } else {
            sendWriteCommand(BlissCommands.rollerFineDown)
        }
    }

    fun startLimitMode() {
        try {
            // Starts the heartbeat at once and repeats it every 2000 ms while the motor is in
            // limit mode. If scheduling throws, the start command is skipped and the exception is
            // only logged.
            heartBeatTimer.scheduleAtFixedRate(heartBeat, 0, 2000)
            sendWriteCommand(BlissCommands.startLimitMode)
        } catch (ex: java.lang.Exception) {
            Timber.e(ex)
        }
    }

    fun endLimitMode() {
        // Only the task is cancelled; the timer it was scheduled on is kept.
        heartBeat.cancel()
    }

    fun saveSettings() {
        viewModelScope.launch(Dispatchers.Main) {
            // The stop command is queued before the save command. In DONE the blind is saved once
            // the save command is written, which then disconnects and moves to FINISH.
            rollerStop()
            sendWriteCommand(BlissCommands.saveSettings) {
                if (state.currentState == LimitViewState.State.DONE) saveBlind()
            }
        }
    }

    fun reverse() {
        sendWriteCommand(BlissCommands.reverse)
    }

    // Any state not listed, such as CONFIRM_LOWER or FINISH, maps to DONE, and DONE stays DONE.
    fun nextLimitState() {
        // CONFIRM_LOWER moves on to UPPER through the motor status response
        val expectedState = when (state.currentState) {
            LimitViewState.State.INIT -> LimitViewState.State.WARNING
            LimitViewState.State.WARNING -> LimitViewState.State.DIRECTION
            LimitViewState.State.DIRECTION -> LimitViewState.State.LOWER
            LimitViewState.State.LOWER -> LimitViewState.State.CONFIRM_LOWER
            LimitViewState.State.UPPER -> LimitViewState.State.DONE
            LimitViewState.State.DONE -> LimitViewState.State.DONE
            else -> LimitViewState.State.DONE
        }

        Timber.d("nextState(): " + state.currentState + " -> " + expectedState)

        stateAsync = stateAsync.copy(currentState = expectedState)
    }

    // Without a loaded blind nothing is saved and the flow never reaches FINISH. Disconnect and
    // FINISH follow only after the update call returns.
    private fun saveBlind() {
        val blind = state.blind

        if (blind != null) {
            viewModelScope.launch {
                updateBlindInteractor.blind = blind
                updateBlindInteractor.invoke()

                disconnect()
                state = state.copy(currentState = LimitViewState.State.FINISH)
            }
        }
    }

    private val heartBeatTimer = Timer()

    // Runs on the timer's own thread and writes through the same request path as the UI commands.
    private val heartBeat: TimerTask = object : TimerTask() {
        override fun run() {
            sendWriteCommand(BlissCommands.heartbeat)
        }
    }

}
