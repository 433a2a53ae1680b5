/*
 * Deletes a blind from the backend, first resetting the device over Bluetooth when the user asks
 * for a reset. deleteBlind either calls the backend at once or calls connectDevice. connectDevice
 * registers response, error and connect listeners and then connects. Once connected, notifications
 * on the response characteristic are enabled, and their callback logs in, sets the clock, reads
 * status and, when shouldReset is set, sends a factory reset. Replies pass through decodeResponse:
 * a reset reply starts the backend delete, and a failed login marks the blind not synchronized and
 * reconnects. All state sits in one StateFlow that is changed only through update and copy, and a
 * disconnect or resetDeleteState removes the listeners and closes the connection manager.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import nl.rendalio.bliss.domain.interactors.DeleteBlindInteractor
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.models.Blind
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
class AdvancedSettingsScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val conMan: ConnectionManager,
    private val deleteBlindInteractor: DeleteBlindInteractor,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so collectors of uiState receive a new immutable
     * snapshot rather than a mutated object.
     */
    private val _uiState: MutableStateFlow<AdvancedSettingsUIState> =
        MutableStateFlow(AdvancedSettingsUIState())
    val uiState: StateFlow<AdvancedSettingsUIState> = _uiState.asStateFlow()

    private val navArgsFromSavedStateHandle: SettingsNavArgs = savedStateHandle.navArgs()

    /**
     * Taken from the navigation arguments; its mac picks the Bluetooth device and its id is passed
     * to both interactors.
     */
    var blind: Blind = navArgsFromSavedStateHandle.blind

    /**
     * Only a decoded login failure leads to action here, but decodeResponse may itself start the
     * backend delete as a side effect.
     */
    private val listener: (ByteArray?) -> Unit = {
        if (it != null) {
            if (decodeResponse(it) == "Login Fail")
                handleLoginFail()
        }
    }

    /**
     * Does nothing unless a device is already stored in state, so connectDevice must store it
     * before connecting.
     */
    private val conListener: (Boolean) -> Unit = { connected ->

        _uiState.value.device?.let {
            it.isConnected
            if (connected) {
                Timber.i(" ----- We are Connected! ----- ")
                val device = _uiState.value.device!!
                // The login, clock, status and reset writes are queued from the
                // notification-enable callback, so they are sent only after that request
                // completes.
                conMan.request(
                    BluetoothRequest(
                        type = BluetoothRequest.TYPE.Notification,
                        device = device,
                        characteristic = BleCharacteristics.response,
                        callback = {
                            Timber.i(" ----     Notification!     ----")
                            enterPassword("xxxxxx")
                            sendWriteCommand(BlissCommands.setInternalClock())
                            sendWriteCommand(BlissCommands.readStatus)
                            if (_uiState.value.shouldReset) {
                                // Sent only when the user chose a reset; the device's reply is
                                // then handled by decodeResponse.
                                sendWriteCommand(BlissCommands.factoryReset)
                            }
                        },
                        data = BluetoothRequest.NOTIFY.ENABLE.value
                    )
                )
            } else {
                Timber.i(" ---- We are Disconnected ---- ")
                // After a disconnect, the listeners are removed and the manager closed before
                // exitProcess is set to true.
                removeListeners()
                conMan.close()
                _uiState.update {
                    it.copy(
                        exitProcess = true
                    )
                }
            }
        }

    }

    fun connectDevice() {
        // The device is stored in state first because the listeners and sendWriteCommand read it
        // from there, not from this local value.
        val device = BluetoothHelper().getDevice(blind.mac)
        _uiState.update {
            it.copy(
                device = device
            )
        }

        _uiState.value.device?.let {
            it.onResponse(listener)
            // An error only sets errorConnecting; the connection and listeners are left in place.
            it.onError { err ->
                Timber.e("OnError: $err")
                _uiState.update {
                    it.copy(
                        errorConnecting = true
                    )
                }
            }
            // The listeners are registered before connect, so they are already in place when the
            // connection reports back.
            it.onConnect(conListener)
            conMan.connect(device = it)
        }
    }

    // The first byte after the 4-byte prefix identifies the reply: 0xd4 login, 0xd5 reset
    private fun decodeResponse(bytes: ByteArray): String {
        Timber.i("Decode response = ${ByteUtils().toHexString(bytes)}")
        // With a 4-byte reply, drop(4) leaves nothing and the full hex string is returned; with a
        // 7-byte reply, data holds 3 bytes.
        val data = bytes.drop(4)
        return if (data.isEmpty())
            ByteUtils().toHexString(bytes)
        else when {
            data.first() == 0xd4.toByte() -> {
                // For a login reply, the third byte after the prefix decides the result: above
                // zero means success. Bytes 0x80 and higher are negative as a Kotlin Byte, so they
                // count as a failure.
                if (data[2] > 0)
                    "Login Success"
                else
                    "Login Fail"
            }
            data.first() == 0xd5.toByte() -> {
                // A reset reply starts the backend delete, so blindRemoved follows the device reset.
                deleteFromBackend()
                "Blind reset"
            }
            else -> {
                if (data.first().toInt().toString() == "4") {
                    deleteFromBackend()
                }
                Timber.i("No Header = ${data.first()}")
                ByteUtils().toHexString(bytes)
            }
        }
    }

    internal fun enterPassword(pwd: String) {
        sendWriteCommand(BlissCommands.login(pwd))
    }

    private fun createPassword(pwd: String) {
        sendWriteCommand(BlissCommands.createPassword(pwd))
    }

    /**
     * Writes go to the command characteristic with an empty callback; if no device is in state,
     * nothing is sent.
     */
    internal fun sendWriteCommand(bytes: ByteArray) {
        _uiState.value.device?.let {
            conMan.request(
                BluetoothRequest(
                    type = BluetoothRequest.TYPE.Write,
                    device = it,
                    characteristic = BleCharacteristics.command,
                    callback = { },
                    data = bytes
                )
            )
        }
    }

    private fun removeListeners() {
        _uiState.value.device?.let {
            it.removeResponse(listener)
            it.removeConnect(conListener)
        }
    }

    /**
     * With a reset, the backend delete waits for the device's reset reply; without one, it runs at
     * once and only the dialog is closed.
     */
    fun deleteBlind() {
        // check for BLE logic first
        if (_uiState.value.shouldReset) {
            connectDevice()
            _uiState.update {
                it.copy(
                    showDeleteConfirmDialog = false,
                    resetBlindSheetVisible = true
                )
            }
        } else {
            deleteFromBackend()
            _uiState.update {
                it.copy(
                    showDeleteConfirmDialog = false
                )
            }
        }
    }

    private fun deleteFromBackend() {
        viewModelScope.launch {
            // The interactor reads blindId when it is invoked, so the id must be set first.
            deleteBlindInteractor.blindId = blind.id
            // Only Success sets blindRemoved; any other result leaves the state unchanged and shows
            // no error.
            when (deleteBlindInteractor()) {
                is Success -> {
                    _uiState.update {
                        it.copy(
                            blindRemoved = true
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The shouldReset value stored here is read later by deleteBlind and by the notification
     * callback.
     */
    fun showConfirmationDialog(show: Boolean, shouldReset: Boolean) {
        _uiState.update {
            it.copy(
                shouldReset = shouldReset,
                showDeleteConfirmDialog = show
            )
        }
    }

    /**
     * Closing the connection also ends any pending reset, so resetBlindSheetVisible is cleared
     * together with shouldReset.
     */
    fun resetDeleteState() {
        // Listeners are removed before the manager closes, so a disconnect reported during close
        // does not reach conListener.
        removeListeners()
        conMan.close()
        _uiState.update {
            it.copy(
                shouldReset = false,
                resetBlindSheetVisible = false
            )
        }
    }

    /**
     * The password write goes to the device still held in state, and only then does connectDevice
     * look the device up again and reconnect.
     */
    private fun handleLoginFail() {
        viewModelScope.launch {
            setBlindNotSyncronizedInteractor.blindId = blind.id
            // Anything other than Success stops here, with no new password and no reconnect.
            when (setBlindNotSyncronizedInteractor()) {
                is Success -> {
                    createPassword("xxxxxx")
                    connectDevice()
                }
                else -> {}
            }
        }
    }
}
