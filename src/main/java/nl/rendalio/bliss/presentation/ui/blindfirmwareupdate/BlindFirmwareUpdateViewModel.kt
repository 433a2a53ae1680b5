/*
 * Runs a blind's firmware update over Bluetooth LE as a chain of steps driven by device replies. A
 * start click connects to the blind, scanning first when the adapter does not know the address.
 * Once connected, notifications are enabled and the login, clock and status commands are written.
 * Each notification is decoded by its command byte: one reply activates the update service, and
 * that service's success reply downloads the firmware and raises startUpdateService for the
 * screen. After the screen reports completion, the device is reconnected and the same first reply
 * now reads the firmware version, which sets firmwareSuccess.
 */
package nl.rendalio.bliss.presentation.ui.blindfirmwareupdate

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.models.setInternalClock
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.network.util.onSuccess
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bliss.repositories.FileManager
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager
import timber.log.Timber

class BlindFirmwareUpdateViewModel @Inject constructor(
    private val scanManager: ScanManager,
    private val conMan: ConnectionManager,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor,
    internal val fileManager: FileManager,
) : ViewModel(), ScanCallback {

    /**
     * Single source of state; the Bluetooth callbacks both read it (device, blind, completion
     * flag) and update it, so every step sees the latest values.
     */
    internal val _uiState = MutableStateFlow(BlindFirmwareUpdateUIState())
    val uiState: StateFlow<BlindFirmwareUpdateUIState> = _uiState.asStateFlow()

    /**
     * Handles every response notification; decodeResponse may already write follow-up commands or
     * update state, and only two of its returned strings lead to more work here, all others are
     * ignored.
     */
    private val listener: ((ByteArray?) -> Unit) = { bytes ->
        bytes?.let {
            val output = decodeResponse(bytes)

            when (output) {
                "Login Fail" -> {
                    handleLoginFail()
                }
                "Request Firmware Update Success" -> {
                    // firmware update service started, we can now download the latest firmware file:
                    Timber.i("Step 3")
                    // Only a successful download changes the UI state; any other result leaves
                    // startUpdateService false.
                    viewModelScope.launch {
                        val fileResult = fileManager.downloadFile(
                            System.getProperty("bliss.firmware.url", "https://firmware.example/firmware.zip"),
                            "firmware",
                            "zip",
                        )
                        fileResult.onSuccess { firmwareFile ->
                            Timber.i("Step 4")
                            // startUpdateService works as a one-shot signal to the screen, cleared
                            // again by the UpdateServiceStarted event.
                            _uiState.update {
                                it.copy(
                                    file = firmwareFile,
                                    startUpdateService = true,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when a device is stored and its isConnected value is non-null. On success, the
     * notification request is sent first and login, clock and status are queued from its callback,
     * so they follow the notification set-up.
     */
    private val conListener: (Boolean) -> Unit = { isSuccess ->
        _uiState.value.device?.isConnected?.let {
            if (isSuccess) {
                Timber.i(" ----- We are Connected! ----- ")

                conMan.request(
                    BluetoothRequest(
                        type = BluetoothRequest.TYPE.Notification, // Determine our communication type
                        device = _uiState.value.device!!, // Set the device that the request will be sent to
                        characteristic = BleCharacteristics.response, // Set notify to the 'response' characteristic
                        callback = {
                            Timber.i(" ----     Notification!     ----")
                            enterPassword("xxxxxx")
                            setInternalClock()
                            getStatus()
                        },
                        data = BluetoothRequest.NOTIFY.ENABLE.value,
                    ),
                )
            } else {
                Timber.i(" ---- We are Disconnected ---- ")
                // Pairs with setDeviceListeners, which registers these listeners again on each
                // connectDevice call that reaches the connect branch.
                removeListeners()
                // Close the GATT when disconnected
                conMan.close()
            }
        }
    }

    override fun onScanFinished() { }

    /**
     * The found Device is not used directly; connectDevice looks the device up again by the
     * blind's MAC, which the scan filter was set to.
     */
    override fun onDeviceFound(device: Device) {
        connectDevice()
    }

    override fun onError(code: Int) { }

    /**
     * Skips a 4-byte header, so the byte at index 4 is the command. A reply of 4 bytes or fewer is
     * returned as hex of the whole array, as is any unknown command byte.
     */
    private fun decodeResponse(bytes: ByteArray): String {
        val response = bytes.drop(4).toList()
        if (response.isEmpty()) return ByteUtils().toHexString(bytes)
        val command = response[0]

        return when (command) {
            0xD1.toByte() -> {
                // The same reply byte leads to two steps: before the update service has completed
                // it activates the update, afterwards it requests the firmware version. The empty
                // string makes the listener do nothing further.
                if (uiState.value.updateServiceCompleted) {
                    Timber.i("Step 6")
                    sendWriteCommand(BlissCommands.readFirmwareVersion)
                } else {
                    // activate the firmware update service:
                    Timber.i("Step 2")
                    sendWriteCommand(BlissCommands.activateFirmwareUpdate)
                }
                ""
            }
            // response[2] is bytes[6] and is compared as a signed byte, so for example 0x01 gives
            // "Login Success" while 0x00 or 0x80 (read as -128) give "Login Fail".
            0xD4.toByte() -> {
                // Login response:
                if (response[2] > 0) {
                    "Login Success"
                } else {
                    // Login failed
                    "Login Fail"
                }
            }
            0xB1.toByte() -> {
                Timber.i("Step 7")
                // Drops the 4-byte header plus the command byte and the last 2 bytes; for a
                // 10-byte reply the hex of bytes 5 to 7 is returned.
                ByteUtils().toHexString(bytes.drop(5).dropLast(2).toByteArray()).also {
                    _uiState.update { s ->
                        s.copy(
                            firmwareSuccess = true,
                        )
                    }
                }
            }
            // This string must match the listener's branch exactly, or the firmware download never
            // starts.
            0xB2.toByte() -> {
                "Request Firmware Update Success"
                // firmware update service started, we can now download the latest firmware file
            }
            else -> {
                ByteUtils().toHexString(bytes)
            }
        }
    }

    fun onEvent(event: BlindFirmwareUpdateUIEvent) {
        when (event) {
            is BlindFirmwareUpdateUIEvent.InitBlind -> {
                initBlind(event.blind)
            }
            BlindFirmwareUpdateUIEvent.OnStartUpdateClick -> {
                Timber.i("Step 1")
                _uiState.update {
                    // Hiding the button is required, since connectDevice returns at once while it
                    // is visible.
                    it.copy(isBlindUpdateButtonVisible = false)
                }
                connectDevice()
            }
            BlindFirmwareUpdateUIEvent.UpdateServiceStarted -> {
                _uiState.update {
                    it.copy(startUpdateService = false)
                }
            }
            // The DFU service failed or was aborted: the start button comes back, so the update
            // can be tried again.
            BlindFirmwareUpdateUIEvent.UpdateServiceFailed -> {
                _uiState.update {
                    it.copy(isBlindUpdateButtonVisible = true)
                }
            }
            BlindFirmwareUpdateUIEvent.UpdateServiceCompleted -> {
                Timber.i("Step 5")
                // The flag is set before reconnecting so that the reply after the new login routes
                // to the version read instead of another activation.
                _uiState.update {
                    it.copy(updateServiceCompleted = true)
                }
                viewModelScope.launch {
                    connectDevice()
                }
            }
        }
    }

    private fun initBlind(blind: Blind) {
        _uiState.update {
            it.copy(
                blind = blind,
            )
        }
    }

    /**
     * Reuses the stored device unless none is stored or its address differs from the blind's MAC.
     * An unknown device type means the adapter has not seen the blind, so a MAC-filtered scan is
     * started and onDeviceFound calls back here.
     */
    fun connectDevice() {
        if (uiState.value.isBlindUpdateButtonVisible) return

        val blind = uiState.value.blind ?: return

        var device = uiState.value.device
        if (device == null || device.bluetoothDevice.address != blind.mac) {
            device = BluetoothHelper().getDevice(blind.mac)
        }

        if (device.bluetoothDevice.type == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            scanManager.setFilters(mac = blind.mac)
            scanManager.startScan(this)
        } else {
            // Listeners and the stored device are set before connecting, because conListener reads
            // the device from state when the connect result arrives.
            setDeviceListeners(device)
            _uiState.update {
                it.copy(
                    device = device,
                )
            }
            conMan.connect(device)
        }
    }

    private fun setDeviceListeners(device: Device) {
        device.onResponse(listener)
        device.onError { code -> Timber.e("OnError: $code") }
        device.onConnect(conListener)
    }

    fun disconnectDevice() {
        uiState.value.device?.let { conMan.disconnect(it) }
    }

    private fun removeListeners() {
        uiState.value.device?.let {
            it.removeResponse(listener)
            it.removeConnect(conListener)
        }
    }

    private fun sendWriteCommand(cmd: ByteArray) {
        // Relies on a device already stored by connectDevice; with none stored the !! throws.
        conMan.request(
            BluetoothRequest(
                type = BluetoothRequest.TYPE.Write, // Determine our communication type
                device = uiState.value.device!!, // Set the device that the request will be sent to
                characteristic = BleCharacteristics.command, // Write to the 'command' characteristic
                callback = {}, // Called once the command has been successfully executed
                data = cmd, // Send the ByteArray containing the desired payload
            ),
        )
    }

    private fun enterPassword(pwd: String) {
        sendWriteCommand(BlissCommands.login(pwd))
    }

    private fun createPassword(pwd: String) {
        sendWriteCommand(BlissCommands.createPassword(pwd))
    }

    /**
     * Marks the blind as not synchronized first; only on a Success result is a new password
     * written and the connection retried.
     */
    private fun handleLoginFail() {
        viewModelScope.launch {
            // With no blind in state the interactor receives an empty id.
            setBlindNotSyncronizedInteractor.blindId = _uiState.value.blind?.id ?: ""
            val result = setBlindNotSyncronizedInteractor.invoke()
            if (result is Success) {
                createPassword("xxxxxx")
                connectDevice()
            }
        }
    }

    private fun getStatus() {
        sendWriteCommand(BlissCommands.readStatus)
    }

    private fun setInternalClock() {
        sendWriteCommand(BlissCommands.setInternalClock())
    }
}
