/*
 * Runs the Bluetooth LE tilt setup for one blind as a sequence of view states. initView moves to
 * STEP1. connectBlind loads the blind record and finds the device, either directly or by a scan
 * whose onDeviceFound result feeds connectDevice. Once connected, conListener enables
 * notifications and then sends login, clock and status commands and starts the roller down.
 * Replies pass through listener into decodeResponse, which updates the blind's tilt and moves to
 * STEP2 when the reported position is zero. The device, the blind, the connection flag and the
 * current step live in the shared view state that every method reads and updates.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import nl.rendalio.bliss.domain.interactors.GetBlindInteractor
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.range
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
import nl.rendalio.bluetooth.getShortValue
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager
import timber.log.Timber

class TiltViewModel @Inject constructor(
    private val scanManager: ScanManager,
    private val conMan: ConnectionManager,
    private val getBlindInteractor: GetBlindInteractor,
    private val updateBlindInteractor: UpdateBlindInteractor,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor
) : BaseViewModel<TiltViewState>(), ScanCallback {

    /**
     * The view model starts in INIT; initView or connectBlind move it forward.
     */
    override val initState: TiltViewState =
        TiltViewState(
            false, TiltViewState.State.INIT,
        )

    /**
     * Every reply from the device is decoded, even when only the login result matters here. A
     * "Login Fail" result starts the recovery in handleLoginFail.
     */
    private val listener: (data: ByteArray?) -> Unit = { data ->
        data?.let {
            if (decodeResponse(it) == "Login Fail") {
                handleLoginFail()
            }
        }
    }

    /**
     * When a connection is made, commands are sent only from inside the notification-enable
     * callback, after notifications on the response characteristic are on. On a disconnect, the
     * listeners are removed before the manager is closed, so a later connectDevice starts with a
     * fresh registration.
     */
    private val conListener: (isConnected: Boolean) -> Unit = { isConnected ->
        val device = state.device
        device?.let {
            it.isConnected
            if (isConnected) {
                Timber.i(" ----- We are Connected! ----- ")
                // enable Notification
                conMan.request(
                    BluetoothRequest(
                        BluetoothRequest.TYPE.Notification, state.device!!,
                        BleCharacteristics.response,
                        {
                            Timber.i(" ----     Notification!     ----")
                            // Now is a good time to get and check if there is a stored password, send a clock signal
                            enterPassword("xxxxxx")
                            setInternalClock()

                            // Get Data from blind to show current state
                            getStatus()

                            setStateAsync(stateAsync.copy(connection = true))

                            // The automatic roller-down runs only on the first connection from
                            // connectBlind, not on reconnects made from other steps.
                            if (state.currentState == TiltViewState.State.CONNECTING) {
                                setStateAsync(state.copy(currentState = TiltViewState.State.MOVING_DOWN))
                                rollerDown()
                            }
                        },
                        BluetoothRequest.NOTIFY.ENABLE.value
                    )
                )
            } else {
                Timber.i(" ---- We are Disconnected ---- ")
                setStateAsync(stateAsync.copy(connection = false))
                removeListeners()
                conMan.close()
            }
        }
    }

    /**
     * Scan errors and the end of a scan are ignored; only a found device moves the flow on.
     */
    override fun onError(code: Int) {
    }

    override fun onScanFinished() {
    }

    /**
     * This is reached only through the MAC-filtered scan that connectBlind starts.
     */
    override fun onDeviceFound(device: Device) {
        setState(state.copy(device = device))
        connectDevice()
    }

    fun initView() {
        setState(
            state.copy(
                currentState = TiltViewState.State.STEP1
            )
        )
    }

    /**
     * The first four bytes are skipped and the next byte selects the reply kind. A reply with
     * nothing after those four bytes is returned as hex of the whole array.
     */
    private fun decodeResponse(response: ByteArray): String {
        val respArray = response.drop(4)
        if (respArray.isEmpty()) {
            return ByteUtils().toHexString(response)
        }
        when (respArray.first()) {
            0xd1.toByte(), 0xd2.toByte() -> {
                val respByte = respArray[1]

                // One flag byte is split into bits. For example, 0x15 gives dir true, limitSetting
                // false, remoteLink true, and 0x15 and 0x18 = 0x10 gives "low" battery.
                val respDir = (respByte.toInt() and 1) > 0
                val respLimitSetting = (respByte.toInt() and 2) > 0
                val remoteLink = (respByte.toInt() and 4) > 0
                val batValue = (respByte.toInt() and 0x18)
                val battery: String = when (batValue) {
                    0x00 -> "normal"
                    0x10 -> "low"
                    0x18 -> "none"
                    else -> "unknown"
                }

                val blind = state.blind
                blind?.let {
                    // For a range of 1000, the position is a short read from offset 3. Otherwise
                    // it is the single signed byte at offset 2.
                    val pos = if (it.motorType.range == 1000) {
                        respArray.toByteArray().getShortValue(3)
                    } else {
                        respArray[2].toInt()
                    }
                    // The tilt is stored as a fraction of the range, for example pos 250 with
                    // range 1000 gives 0.25. saveBlind later persists this value.
                    it.tiltOpen = pos / it.motorType.range.toFloat()
                    Timber.i("Pos is $pos, tilt is ${it.tiltOpen}")
                    // A reported position of zero ends the downward movement phase and advances
                    // the flow to STEP2.
                    if (pos == 0) {
                        setStateAsync(stateAsync.copy(currentState = TiltViewState.State.STEP2))
                    }
                }

                return "Dir: $respDir, limitSetting: $respLimitSetting, remoteLink: $remoteLink - Battery: $battery"
            }

            0xd4.toByte() -> {
                val respByte = respArray[2]
                // The byte is compared as a signed value, so any byte from 0x80 upward also counts
                // as a fail.
                return if (respByte > 0) "Login Success" else "Login Fail"
            }

            else -> {
                return ByteUtils().toHexString(response)
            }
        }
    }

    // Step 1
    fun connectBlind(id: String, address: String) {
        // CONNECTING is set first so that conListener knows to start the roller down once the
        // connection is up.
        setState(
            state.copy(
                currentState = TiltViewState.State.CONNECTING
            )
        )
        viewModelScope.launch {
            // The interactor takes its input as a property, so the id must be assigned before
            // invoke. If the lookup fails, the blind stays unset and the tilt is not updated from
            // replies.
            getBlindInteractor.id = id
            val resp = getBlindInteractor.invoke()

            if (resp is Success) {
                setState(
                    state.copy(
                        blind = resp.data
                    )
                )
            }

            // find device
            val device = BluetoothHelper().getDevice(address) // 'new' device, used in case we need to find the device, otherwise we can connect right away
            val deviceType = device.bluetoothDevice.type
            Timber.w("DeviceType: $deviceType")
            // An unknown type means the device is not known to the system yet, so it has to be
            // found by a scan before it can be connected.
            if (deviceType == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
                // scan for the device first
                scanManager.setFilters(mac = address)
                scanManager.startScan(this@TiltViewModel)
            } else {
                setState(state.copy(device = device))
                connectDevice()
            }
        }
    }

    // Step 2-4
    fun connectDevice() {
        // Listeners are attached before connect so that the connect event is not missed. The
        // connection flag is cleared first so the UI shows not-connected until the connection is
        // confirmed.
        setStateAsync(stateAsync.copy(connection = false))
        state.device?.let {
            it.onResponse(listener)
            it.onError {
                Timber.e("OnError: $it")
            }
            it.onConnect(conListener)
            conMan.connect(it)
        }
    }


    /**
     * Cleanup happens afterwards in the disconnected branch of conListener, not here.
     */
    fun disconnect() {
        state.device?.let {
            conMan.disconnect(it)
        }
    }

    private fun removeListeners() {
        state.device?.let {
            it.removeResponse(listener)
            it.removeConnect(conListener)
        }
    }

    /**
     * This needs a device in the state; the empty callback ignores write completion.
     */
    private fun sendWriteCommand(command: ByteArray) {
        conMan.request(
            BluetoothRequest(
                BluetoothRequest.TYPE.Write,
                state.device!!,
                BleCharacteristics.command,
                {},
                command
            )
        )
    }

    fun sendCommand(char: Int) {
        // Only the low byte of char is used, at index 4. For example, 0x141 becomes 0x41.
        var cmd = byteArrayOf(0xff.toByte(), 0x78, 0xea.toByte(), 0x41, char.toByte(), 0x03, 0x01)
        conMan.request(
            BluetoothRequest(
                BluetoothRequest.TYPE.Write,
                state.device!!,
                BleCharacteristics.command,
                {}, cmd
            )
        )
    }

    private fun enterPassword(pwd: String) {
        sendWriteCommand(BlissCommands.login(pwd))
    }

    private fun createPassword(pwd: String) {
        sendWriteCommand(BlissCommands.createPassword(pwd))
    }

    /**
     * It marks the blind not synchronized and, only if that succeeds, writes a new password and
     * reconnects.
     */
    private fun handleLoginFail() {
        viewModelScope.launch {
            // Mark the blind as not synchronized
            setBlindNotSyncronizedInteractor.blindId = state.blind?.id ?: ""
            val resp = setBlindNotSyncronizedInteractor.invoke()
            if (resp is Success) {
                createPassword("xxxxxx")
                connectDevice()
            }
        }
    }

    // Request the current status of the blind
    private fun getStatus() {
        sendWriteCommand(BlissCommands.readStatus)
    }

    // Set the blind's internal clock
    private fun setInternalClock() {
        sendWriteCommand(BlissCommands.setInternalClock())
    }

    fun rollerStop() {
        sendWriteCommand(BlissCommands.rollerStop)
        // Stopping returns the flow to STEP1 so that the user can start the movement again.
        setStateAsync(stateAsync.copy(currentState = TiltViewState.State.STEP1))
    }

    fun rollerDown() {
        // The state is set before the command goes out, so the UI shows the movement even while
        // the write is still pending.
        setStateAsync(stateAsync.copy(currentState = TiltViewState.State.MOVING_DOWN))
        sendWriteCommand(BlissCommands.rollerDown)
    }

    fun fineAdjust(up: Boolean) {
        if (up) {
            sendWriteCommand(BlissCommands.rollerFineUp)
        } else {
            sendWriteCommand(BlissCommands.rollerFineDown)
        }
    }

    /**
     * Nothing happens without a loaded blind. FINISH is reached only after the update succeeds, so
     * a failed save leaves the user on the current step.
     */
    fun saveBlind() {
        state.blind?.let { blind ->
            viewModelScope.launch {
                updateBlindInteractor.blind = blind
                val resp = updateBlindInteractor.invoke()
                if (resp is Success) {
                    setState(state.copy(currentState = TiltViewState.State.FINISH))
                }
            }
        }
    }
}
