/*
 * Runs a step-by-step flow that links a remote to a blind over Bluetooth LE. setBlind loads the
 * blind record and resolves its device, either at once or through a MAC-filtered scan whose
 * onDeviceFound stores the device at STEP0. nextState walks the steps, and reaching CONNECTING
 * attaches the listeners and connects. Once connected, notifications are enabled, then login,
 * clock and status commands are written and the flow moves to STEP1. Each notification is decoded
 * into text on response, and some replies also advance the state, such as the status reply that
 * starts and then ends PAIRING.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import nl.rendalio.bliss.domain.interactors.GetBlindInteractor
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.models.setInternalClock
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteViewState.State as R
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.BluetoothRequest.NOTIFY
import nl.rendalio.bluetooth.connection.BluetoothRequest.TYPE as T
import nl.rendalio.bluetooth.connection.BluetoothRequest.TYPE.Write as W
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager

import timber.log.Timber

/**
 * Implements ScanCallback so that scanManager reports the device it finds back into this view
 * model's state.
 */
class RemoteViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val scanManager: ScanManager,
    private val conMan: ConnectionManager,
    private val getBlindInteractor: GetBlindInteractor,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor
) : BaseViewModel<RemoteViewState>(), ScanCallback {

    /**
     * Starts not connected at INIT; reset returns to a copy of this.
     */
    override val initState = RemoteViewState(false, R.INIT)

    /**
     * Receives one decoded string per notification, posted with postValue because the listener may
     * run off the main thread.
     */
    var response = MutableLiveData<String>()

    /**
     * Null payloads are ignored. A login failure starts recovery before the text is posted. It is
     * held as a val so the same instance can later be passed to removeResponse.
     */
    private val listener: (ByteArray?) -> Unit = {
        it?.run {
            val response = decodeResponse(this)
            if (response == "Login Fail") handleLoginFail()
            this@RemoteViewModel.response.postValue(response)
        }
    }

    /**
     * Holds only the PAIRING fallback, so removeCallbacksAndMessages(null) cancels exactly that
     * pending timeout.
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())
    /**
     * Does nothing unless the state holds a device whose isConnected is not null.
     */
    private val conListener: (Boolean) -> Unit = { isConnected ->
        if (state.device?.isConnected != null) {
            if (isConnected) {
                Timber.i(" ----- We are Connected! ----- ")
                // Commands are sent only from the callback, after notifications are enabled on the
                // response characteristic, so the login reply can reach the listener.
                conMan.request(BluetoothRequest(
                    type = T.Notification,
                    device = state.device!!,
                    characteristic = BleCharacteristics.response,
                    callback = {
                        Timber.i(" ----     Notification!     ----")
                        enterPassword("xxxxxx")
                        setInternalClock()
                        getStatus()
                        setStateAsync(stateAsync.copy(connection = true, currentState = R.STEP1))
                    },
                    data = NOTIFY.ENABLE.value
                ))
            } else {
                Timber.i(" ---- We are Disconnected ---- ")
                // On disconnect, the listeners are detached and the manager is closed;
                // connectDevice attaches them again before the next connect.
                setStateAsync(stateAsync.copy(connection = false))
                removeListeners()
                conMan.close()
            }
        }
    }

    /**
     * Stores the scanned device and jumps to STEP0, whatever the current step is.
     */
    override fun onDeviceFound(device: Device) = setStateAsync(
        stateAsync.copy(
            device = device,
            currentState = R.STEP0
        )
    )

    override fun onError(errorCode: Int) {
    }

    override fun onScanFinished() {
    }

    /**
     * Skips the first four bytes and lets the next byte choose the reply type. If nothing follows
     * the four bytes, the whole payload is returned as hex.
     */
    private fun decodeResponse(bytes: ByteArray): String {
        val command = bytes.drop(4)
        if (command.isEmpty()) return ByteUtils().toHexString(bytes)
        return when {
            // 'a'
            command.first() == 0x61.toByte() -> {
                // Only a second byte of 0x02 during PAIRING finishes the flow here; the text is
                // returned either way.
                if (command[1] == 0x02.toByte() && state.currentState == R.PAIRING) {
                    // We're done!
                    timeOutHandler.removeCallbacksAndMessages(null)
                    setStateAsync(stateAsync.copy(currentState = R.FINISH))
                }
                "Pairing ${ByteUtils().toHexString(bytes)}"
            }
            // 0xD2
            command.first() == 0xD2.toByte() -> {
                Timber.d("decode d2: CurrentState: ${state.currentState}")
                if (state.currentState == R.PAIRING) {
                    // We're done!
                    timeOutHandler.removeCallbacksAndMessages(null)
                    setStateAsync(stateAsync.copy(currentState = R.FINISH))
                }
                // Enter pairing and fall back to STEP3 if no confirmation arrives within 8.5 s
                if (state.currentState == R.STEP3) {
                    setStateAsync(stateAsync.copy(currentState = R.PAIRING))
                    timeOutHandler.postDelayed({
                        setStateAsync(stateAsync.copy(currentState = R.STEP3))
                    }, 8500)
                }
                "Dir: ${command[1].toInt() and 1 > 0}, " +
                    "limitSetting: ${command[1].toInt() and 2 > 0}, " +
                    "remoteLink: ${command[1].toInt() and 4 > 0} - " +
                    "Battery: ${when (command[1].toInt() and 24) {
                        0 -> "normal"
                        16 -> "low"
                        24 -> "none"
                        else -> "unknown"
                    }} - " +
                    "Pos: ${command[2].toInt()}"
            }
            // 0xD4
            command.first() == 0xD4.toByte() -> {
                // The byte is signed, so 0x80 to 0xFF count as negative and read as "Login Fail".
                when {
                    (command[2] > 0) -> "Login Success"
                    else -> "Login Fail"
                }
            }
            else -> ByteUtils().toHexString(bytes)
        }
    }

    fun logRemoteSetupFlow(step: String) {
        trackingManager.logRemoteSetupFlow(step)
    }

    fun reset() = setState(initState.copy())

    /**
     * The blind is stored only on Success. An address that getDevice rejects leaves the device
     * null, and the flow does not move.
     */
    fun setBlind(id: String, address: String) {
        viewModelScope.launch {
            getBlindInteractor.id = id
            val result = getBlindInteractor()
            if (result is Success) {
                setState(state.copy(blind = result.data))
            }
            val device = try {
                BluetoothHelper().getDevice(address)
            } catch (e: IllegalArgumentException) {
                null
            }
            device?.let {
                val dType = it.bluetoothDevice.type
                Timber.w("DeviceType: $dType")
                // Check if device is already scanned
                if (dType == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
                    scanManager.setFilters(mac = address)
                    scanManager.startScan(this@RemoteViewModel)
                } else {
                    setState(state.copy(currentState = R.STEP0, device = it))
                }
            }
        }
    }

    /**
     * Does nothing without a device. The listeners must be attached before connect so the first
     * connection and response events are caught.
     */
    fun connectDevice() {
        state.device?.apply {
            onResponse(listener)
            onError { errorCode -> Timber.e("OnError: $errorCode") }
            onConnect(conListener)
            conMan.connect(this)
        }
    }

    fun disconnect() {
        state.device?.run {
            conMan.disconnect(this)
        }
    }

    private fun removeListeners() {
        state.device?.also {
            it.removeResponse(listener)
            it.removeConnect(conListener)
        }
    }

    /**
     * Requires state.device; the !! throws when it is null. The empty callback means replies
     * arrive only through the notification listener.
     */
    private fun sendWriteCommand(command: ByteArray) {
        conMan.request(
            BluetoothRequest(
                device = state.device!!,
                type = W,
                characteristic = BleCharacteristics.command,
                callback = {},
                data = command
            )
        )
    }

    internal fun enterPassword(pwd: String) =
        sendWriteCommand(BlissCommands.login(pwd))

    private fun createPassword(pwd: String) =
        sendWriteCommand(BlissCommands.createPassword(pwd))

    /**
     * Marks the blind as not synchronized, using an empty id when no blind was loaded. Only on
     * Success does it write a new password and reconnect; any other result is dropped.
     */
    private fun handleLoginFail() {
        viewModelScope.launch {
            setBlindNotSyncronizedInteractor.blindId = state.blind?.id ?: ""
            if (setBlindNotSyncronizedInteractor() is Success) {
                // Set new password
                createPassword("xxxxxx")
                // Restart connection
                connectDevice()
            }
        }
    }

    internal fun getStatus() = sendWriteCommand(BlissCommands.readStatus)

    internal fun setInternalClock() = sendWriteCommand(BlissCommands.setInternalClock())

    fun pairRemote() = sendWriteCommand(BlissCommands.pairRemote)

    /**
     * Example: STEP0 goes to CONNECTING, which clears the connection flag and starts connecting.
     * CONNECTING, PAIRING and FINISH all fall through to FINISH.
     */
    fun nextState() {
        val nextState = when (state.currentState) {
            R.INIT -> R.STEP0
            R.STEP0 -> R.CONNECTING
            R.STEP1 -> R.STEP2
            R.STEP2 -> R.STEP3
            R.STEP3 -> R.PAIRING
            else -> R.FINISH
        }
        Timber.d("nextRemoteState(): ${state.currentState} -> $nextState")
        if (nextState == R.CONNECTING) {
            setStateAsync(stateAsync.copy(connection = false, currentState = nextState))
            connectDevice()
        } else {
            setStateAsync(stateAsync.copy(currentState = nextState))
        }
    }

    /**
     * STEP1 goes back to STEP0 and clears the connection flag, but nothing is disconnected here.
     * INIT, STEP0, CONNECTING and FINISH fall through to FINISH.
     */
    fun previousState() {
        val nextState = when (state.currentState) {
            R.STEP1 -> R.STEP0
            R.STEP2 -> R.STEP1
            R.STEP3 -> R.STEP2
            R.PAIRING -> R.STEP3
            else -> R.FINISH
        }
        Timber.d("previousRemoteState(): ${state.currentState} -> $nextState")
        if (nextState == R.STEP0) {
            setStateAsync(stateAsync.copy(connection = false, currentState = nextState))
        } else {
            setStateAsync(stateAsync.copy(currentState = nextState))
        }
    }
}
