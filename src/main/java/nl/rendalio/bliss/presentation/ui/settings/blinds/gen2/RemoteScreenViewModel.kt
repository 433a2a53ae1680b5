/*
 * Runs the deletion of a remote paired with a blind over Bluetooth LE. Confirming the dialog sets
 * deleteRemote, connects to the device resolved from the blind's MAC and starts a timeout. Once
 * connected, conListener enables notifications on the response characteristic. Its callback then
 * writes login, clock, status and, while deleteRemote holds, the delete command. Replies pass
 * through listener and decodeResponse: the delete reply cancels the timeout and clears
 * deleteRemote, while a failed login marks the blind not synchronized, writes a new password and
 * reconnects. All screen state lives in one uiState flow, and connectionTimeOutJob is shared by
 * every path that starts or ends a wait.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.models.setInternalClock
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.navArgs
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import timber.log.Timber

@HiltViewModel
class RemoteScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val conMan: ConnectionManager,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor,
) : ViewModel() {

    /**
     * Single mutable source of screen state; the UI only sees the read-only uiState view of it.
     */
    private val _uiState = MutableStateFlow(RemoteScreenUIState())
    val uiState: StateFlow<RemoteScreenUIState> = _uiState.asStateFlow()
    /**
     * The blind's mac is used to resolve the device and its id is passed to the interactor on a
     * login failure.
     */
    private val navArgsFromSavedStateHandle = savedStateHandle.navArgs<SettingsNavArgs>()
    val blind = navArgsFromSavedStateHandle.blind
    val roomName = navArgsFromSavedStateHandle.roomName

    /**
     * Any connection change ends the pending timeout; on connect a new one starts while the
     * delete is pending. Nothing happens while no device has been resolved.
     */
    private val conListener: (Boolean) -> Unit = { isConnected ->
        connectionTimeOutJob?.cancel()
        if (_uiState.value.device?.isConnected != null) {
            // Restarting the timeout here gives the delete a fresh 12000 ms wait after connecting.
            // The notification callback writes its commands in order, with login first so the
            // later commands follow it.
            if (isConnected) {
                Timber.i(" ----- We are Connected! ----- ")
                if (_uiState.value.deleteRemote) setTimeOut()
                conMan.request(
                    BluetoothRequest(
                        type = BluetoothRequest.TYPE.Notification,
                        device = _uiState.value.device!!,
                        characteristic = BleCharacteristics.response,
                        callback = {
                            Timber.i(" ----     Notification!     ----")
                            enterPassword("xxxxxx")
                            sendWriteCommand(BlissCommands.setInternalClock())
                            sendWriteCommand(BlissCommands.readStatus)
                            if (_uiState.value.deleteRemote) sendWriteCommand(BlissCommands.deleteRemote)
                        },
                        data = BluetoothRequest.NOTIFY.ENABLE.value
                    )
                )
            } else {
                // Listeners are detached from the stored device before closing, so callbacks from
                // it stop reaching this view model. Clearing deleteRemote ends the pending delete.
                Timber.i(" ---- We are Disconnected ---- ")
                removeListeners()
                conMan.close()
                _uiState.update {
                    it.copy(
                        deleteRemote = false,
                    )
                }
            }
        }
    }

    private val listener: (ByteArray?) -> Unit = { bytes ->
        if (bytes != null) {
            // Only a failed login gets handled here; the delete success is handled inside
            // decodeResponse by clearing deleteRemote.
            when (decodeResponse(bytes)) {
                "Login Fail" -> handleLoginFail()
            }
        }
    }

    fun onEvent(event: RemoteScreenUIEvent) {
        when (event) {
            RemoteScreenUIEvent.OnDeleteRemoteClick -> _uiState.update { it.copy(deleteRemoteDialogVisible = true) }
            RemoteScreenUIEvent.OnDeleteRemoteDialogCancelClick -> _uiState.update { it.copy(deleteRemoteDialogVisible = false) }
            // The dialog is closed before connecting; deleteRemote stays true while the delete
            // runs, and the notification callback sends the delete command only while it is set.
            RemoteScreenUIEvent.OnDeleteRemoteDialogConfirmClick -> {
                _uiState.update { it.copy(deleteRemoteDialogVisible = false) }
                deleteRemote()
            }
        }
    }

    /**
     * The flag is set before connecting because conListener and the notification callback read it.
     * The timeout started afterwards covers the connecting phase.
     */
    private fun deleteRemote() {
        _uiState.update { it.copy(deleteRemote = true) }
        connectDevice()
        setTimeOut()
    }

    private var connectionTimeOutJob: Job? = null
    /**
     * After 12000 ms without a connection change or delete reply, the delete is reported as timed out and
     * deleteRemote is cleared.
     */
    private fun setTimeOut(timeMillis: Long = 12000) {
        // Cancelling the previous job keeps at most one timeout pending.
        connectionTimeOutJob?.cancel()
        connectionTimeOutJob = viewModelScope.launch {
            delay(timeMillis)
            _uiState.update {
                it.copy(
                    deleteRemote = false,
                    errorConnecting = true,
                )
            }
        }
    }

    /**
     * The device is stored in uiState before the callbacks are attached, because those callbacks
     * and sendWriteCommand read it from there. If getDevice returns null, apply is skipped and no
     * connection is attempted.
     */
    fun connectDevice() {
        val bluetoothHelper = BluetoothHelper()
        val device = bluetoothHelper.getDevice(blind.mac)
        _uiState.update {
            it.copy(
                device = device
            )
        }
        _uiState.value.device?.apply {
            onResponse(listener)
            onError {
                Timber.e("OnError: $it")
                _uiState.update { it.copy(deleteRemote = false, errorConnecting = true) }
            }
            onConnect(conListener)
            conMan.connect(this)
        }
    }

    /**
     * The first 4 bytes are dropped as a header and the first remaining byte picks the case. For
     * example, [h,h,h,h,-44,x,1] gives "Login Success" because payload index 2 is 1. A payload
     * byte of 0 or any negative byte gives "Login Fail". A 4-byte response has no payload and
     * returns its hex.
     */
    private fun decodeResponse(response: ByteArray): String {
        Timber.i("Decode response = " + ByteUtils().toHexString(response))
        val listNoHeader = response.drop(4)
        if (listNoHeader.isEmpty()) return ByteUtils().toHexString(response)
        return when (listNoHeader.first()) {
            (-95).toByte() -> {
                connectionTimeOutJob?.cancel()
                _uiState.update { it.copy(deleteRemote = false, errorConnecting = false) }
                "Remote deleted"
            }
            (-44).toByte() -> {
                if (listNoHeader[2] > 0) "Login Success" else {
                    "Login Fail"
                }
            }
            else -> {
                Timber.i("No Header = ${listNoHeader.first()}")
                ByteUtils().toHexString(response)
            }
        }
    }

    internal fun enterPassword(pwd: String) {
        val command = BlissCommands.login(pwd)
        sendWriteCommand(command)
    }

    private fun createPassword(pwd: String) {
        val command = BlissCommands.createPassword(pwd)
        sendWriteCommand(command)
    }

    /**
     * blindId must be set before the interactor is invoked. Only a Success result writes the new
     * password, to the current device, and then reconnects; any other result does nothing.
     */
    private fun handleLoginFail() {
        viewModelScope.launch {
            setBlindNotSyncronizedInteractor.blindId = blind.id
            val response = setBlindNotSyncronizedInteractor()
            if (response is Success) {
                createPassword("xxxxxx")
                connectDevice()
            }
        }
    }

    /**
     * Does nothing when no device is stored. Otherwise it sends the bytes as a write to the
     * command characteristic with an empty callback.
     */
    internal fun sendWriteCommand(bytes: ByteArray) {
        uiState.value.device?.apply {
            val request = BluetoothRequest(
                type = BluetoothRequest.TYPE.Write,
                device = this,
                characteristic = BleCharacteristics.command,
                callback = {},
                data = bytes
            )
            conMan.request(request)
        }
    }

    /**
     * Stops a pending timeout from updating state after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        connectionTimeOutJob?.cancel()
    }

    private fun removeListeners() {
        _uiState.value.device?.apply {
            removeResponse(listener)
            removeConnect(conListener)
        }
    }
}
