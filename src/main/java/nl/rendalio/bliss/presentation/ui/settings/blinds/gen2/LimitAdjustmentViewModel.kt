/*
 * Runs a Bluetooth session that lets the user reposition a blind's limit for the mode passed in
 * the navigation arguments. Each call to changeFlowState moves a state machine in the UI state one
 * step: from the warning dialogs, to connecting, to moving the blind to a start position, to
 * entering limit-adjustment mode. Once connected, notifications on the response characteristic are
 * enabled, and then the login, clock and status commands are written. Every reply goes through
 * decodeResponse, which can advance the flow, end the session on a low battery or an exit reply,
 * or start the login-fail recovery. All commands go through sendWriteCommand and need the device
 * held in the UI state.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.experimental.and
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.range
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.models.setInternalClock
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.navArgs
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.getBytes
import nl.rendalio.bluetooth.getShortValue
import timber.log.Timber

@HiltViewModel
class LimitAdjustmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val conMan: ConnectionManager,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor,
) : ViewModel() {
    /**
     * blind and limitMode are read once from the navigation arguments, and limitMode picks both
     * the start position in moveToPosition and the command in startLimitAdjustmentMode.
     */
    private val navArgs = savedStateHandle.navArgs<LimitAdjustmentScreenNavArgs>()
    var blind = navArgs.blind
    var limitMode = navArgs.mode
    /**
     * Runs the connection timeout on the main looper; its callbacks are cleared on a successful
     * connection and in onCleared.
     */
    private val timeOutHandler = android.os.Handler(Looper.getMainLooper())

    private val _uiState = MutableStateFlow(LimitAdjustmentUIState())
    val uiState: StateFlow<LimitAdjustmentUIState> = _uiState.asStateFlow()

    /**
     * Only the result "Login Fail" triggers an action here, but decodeResponse runs for every
     * non-null reply, so its side effects on the flow and exit state happen for all of them.
     */
    private val listener: (ByteArray?) -> Unit = { bytes ->
        bytes?.let {
            when(decodeResponse(it)) {
                "Login Fail" -> handleLoginFail()
            }
        }
    }

    /**
     * Does nothing while no device is stored in the UI state, so it only reacts after
     * connectDevice has set one.
     */
    private val conListener: (Boolean) -> Unit = { connected ->
        _uiState.value.device?.let {
            if (connected) {
                Timber.i(" ----- We are Connected! ----- ")
                // Cancels the pending 12-second timeout so a connection that succeeded is not
                // later flagged as errorConnecting.
                timeOutHandler.removeCallbacksAndMessages(null)
                conMan.request(
                    BluetoothRequest(
                        BluetoothRequest.TYPE.Notification,
                        _uiState.value.device!!,
                        BleCharacteristics.response,
                        {
                            // Runs once notifications are enabled, so replies to these writes can
                            // arrive; login is written first, and the readStatus reply (header
                            // 0xD1) is what moves the flow on from CONNECTING_TO_BLIND.
                            Timber.i(" ----     Notification!     ----")
                            enterPassword("xxxxxx")
                            sendWriteCommand(BlissCommands.setInternalClock())
                            sendWriteCommand(BlissCommands.readStatus)
                        },
                        BluetoothRequest.NOTIFY.ENABLE.value
                    )
                )
            } else {
                Timber.i(" ---- We are Disconnected ---- ")
                // Detaches the listeners before closing so this device object stops calling into
                // the view model, then sets exitProcess so the UI leaves.
                removeListeners()
                conMan.close()
                _uiState.update { it.copy(exitProcess = true) }
            }
        }
    }

    /**
     * Advances exactly one step per call, and the last three transitions also send the Bluetooth
     * action for their new state; from SETTING_LIMITS or any other state nothing changes.
     */
    fun changeFlowState() {
        Timber.i("Change flow state = ${_uiState.value.flow}")
        when (_uiState.value.flow) {
            SettingLimitsFlowState.SHOW_WARNING_DIALOG -> {
                _uiState.update { it.copy(flow = SettingLimitsFlowState.SHOW_AUTO_MOVEMENT_DIALOG) }
            }

            SettingLimitsFlowState.SHOW_AUTO_MOVEMENT_DIALOG -> {
                _uiState.update { it.copy(flow = SettingLimitsFlowState.CONNECTING_TO_BLIND) }
                connectDevice()
            }

            // Usually reached from decodeResponse when the status reply arrives, not from a UI
            // action.
            SettingLimitsFlowState.CONNECTING_TO_BLIND -> {
                _uiState.update { it.copy(flow = SettingLimitsFlowState.MOVE_TO_FULL_POSITION) }
                moveToPosition()
            }

            SettingLimitsFlowState.MOVE_TO_FULL_POSITION -> {
                _uiState.update { it.copy(flow = SettingLimitsFlowState.SETTING_LIMITS) }
                startLimitAdjustmentMode()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Looks up the device by the blind's MAC and stores it in the UI state, registers the
     * response, error and connection listeners, then connects and starts the timeout.
     */
    fun connectDevice() {
        val device = BluetoothHelper().getDevice(blind.mac)
        _uiState.update {
            it.copy(
                device = device
            )
        }

        _uiState.value.device?.apply {
            onResponse(listener)
            onError {
                Timber.e("OnError: ${it}")
                _uiState.update { it.copy(errorConnecting = true) }
            }
            onConnect(conListener)
            conMan.connect(this)
            // Give up when no connection is made within 12 seconds
            timeOutHandler.postDelayed({
                // conListener cancels this only on a successful connection; an error reported
                // through onError leaves it pending.
                _uiState.update { it.copy(errorConnecting = true) }
            }, 12000L)
        }
    }


    /**
     * Turns a reply into a log string and, for some headers, also drives the flow. The header is
     * the byte at index 4, so a reply of four bytes or fewer is returned as plain hex.
     */
    private fun decodeResponse(bytes: ByteArray): String {
        val hexString = ByteUtils().toHexString(bytes)
        Timber.i("Decode response = $hexString")
        val header = bytes.drop(4).firstOrNull() ?: return hexString
        when (header) {
            0xD1.toByte() -> {
                Timber.i("Enters here?")
                val blindStatus = bytes.drop(4)[1]

                // Bits as read here: bit 0 direction, bit 1 limit set, bit 2 remote link, bits 3–4
                // battery. Example: status 0x13 gives direction true, limitSet true, remoteLink
                // false, and battery 0x13 and 0x18 = 0x10, which is "low".
                val direction = blindStatus and 0x01 > 0
                val limitSet = blindStatus and 0x02 > 0
                val remoteLink = blindStatus and 0x04 > 0
                val battery = blindStatus and 0x18
                // Battery value 0x08 is the one masked result that falls through to "unknown".
                val batteryLevel = when (battery) {
                    0x00.toByte() -> "normal"
                    0x10.toByte() -> "low"
                    0x18.toByte() -> "none"
                    else -> "unknown"
                }
                val position = bytes.drop(4).handleMotorPositionResponse()

                // A low battery ends the session at once, before any flow change; "none" and
                // "unknown" do not.
                if(batteryLevel == "low") {
                    exitProcess()
                    return "Dir: $direction, limitSetting: $limitSet, remoteLink: $remoteLink - Battery: $batteryLevel - Pos: $position"
                }
                // Only a status reply during CONNECTING_TO_BLIND advances the flow; a position
                // outside 0 to the motor range leaves the flow in CONNECTING_TO_BLIND.
                if(uiState.value.flow == SettingLimitsFlowState.CONNECTING_TO_BLIND) {
                    if(position >= 0 && position <= blind.motorType.range) {
                        // If a single roller already sits at its target (0 for close, 1000 for
                        // open), setting MOVE_TO_FULL_POSITION first makes changeFlowState go
                        // straight to SETTING_LIMITS and enter adjustment mode without moving.
                        // Otherwise changeFlowState goes to MOVE_TO_FULL_POSITION and sends the
                        // move command.
                        if((limitMode == AdjustLimitMode.SINGLE_ROLLER_CLOSE && position == 0) ||
                            (limitMode == AdjustLimitMode.SINGLE_ROLLER_OPEN && position == 1000)) {
                            _uiState.update { it.copy(flow = SettingLimitsFlowState.MOVE_TO_FULL_POSITION) }
                            changeFlowState()
                        } else {
                            changeFlowState()
                        }
                    }
                }

                return "Dir: $direction, limitSetting: $limitSet, remoteLink: $remoteLink - Battery: $batteryLevel - Pos: $position"
            }
            // During MOVE_TO_FULL_POSITION this reply advances to SETTING_LIMITS and sends the
            // enter-adjustment command; in other states it is ignored and an empty string is
            // returned.
            0xD2.toByte() -> {
                if(uiState.value.flow == SettingLimitsFlowState.MOVE_TO_FULL_POSITION) {
                    changeFlowState()
                }
                return ""
            }
            0xD4.toByte() -> {
                // The login result is the byte at index 6 of the reply. Because Byte is signed,
                // only values 0x01 to 0x7F count as success.
                return if(bytes.drop(4)[2] > 0) {
                    "Login Success"
                } else {
                    "Login Fail"
                }
            }
            0xDE.toByte() -> {
                return "Adjustment started!"
            }
            // A reply of 0xD6 or 0x41 ends the session through exitProcess, which disconnects and
            // sets the exit flag.
            0xD6.toByte() -> {
                exitProcess()
                return "Exit adjust limit!"
            }
            0x41.toByte() -> {
                exitProcess()
                return "Exit adjust limit!"
            }

            else -> {
                Timber.i("No Header = ${header}")
                return ByteUtils().toHexString(bytes)
            }
        }
    }

    /**
     * The receiver is the reply with its first four bytes dropped. For motors with range 1000, the
     * position is the short read at offset 3. Otherwise it is the byte at index 2, sign-extended,
     * so bytes above 0x7F give negative values that fail the 0-to-range check.
     */
    private fun List<Byte>.handleMotorPositionResponse(): Int {
        return if (blind.motorType.range == 1000) {
            toByteArray().getShortValue(3)
        } else {
            this[2].toInt()
        }
    }

    internal fun enterPassword(pwd: String) {
        sendWriteCommand(BlissCommands.login(pwd))
    }

    private fun createPassword(pwd: String) {
        sendWriteCommand(BlissCommands.createPassword(pwd))
    }

    /**
     * Marks the blind as not synchronized through the interactor. Only on Success does it write a
     * new password and call connectDevice again, which registers the listeners and starts a new
     * timeout.
     */
    private fun handleLoginFail() {
        viewModelScope.launch {
            setBlindNotSyncronizedInteractor.blindId = blind.id

            if (setBlindNotSyncronizedInteractor() is Success) {
                createPassword("xxxxxx")
                connectDevice()
            }
        }
    }

    /**
     * Drops the command when no device is stored, so any call before connectDevice has no effect.
     */
    internal fun sendWriteCommand(bytes: ByteArray) {
        _uiState.value.device?.let {
            conMan.request(
                BluetoothRequest(
                    BluetoothRequest.TYPE.Write,
                    it,
                    BleCharacteristics.command,
                    {},
                    bytes
                )
            )
        }
    }

    /**
     * Removal needs the same lambda instances registered in connectDevice, which is why they are
     * held in fields.
     */
    private fun removeListeners() {
        _uiState.value.device?.run {
            removeResponse(listener)
            removeConnect(conListener)
        }
    }

    /**
     * UPPER_RAIL_CLOSE shares the lower-limit command of SINGLE_ROLLER_CLOSE, and the
     * TOP_DOWN_TYPE_3800 modes share the bottom-bar commands of the LOWER_RAIL modes. Any other
     * mode sends nothing while the flow still shows SETTING_LIMITS.
     */
    private fun startLimitAdjustmentMode() {
        when (limitMode) {
            AdjustLimitMode.SINGLE_ROLLER_OPEN -> {
                sendWriteCommand(BlissCommands.enterUpperLimitAdjustmentMode)
            }

            AdjustLimitMode.SINGLE_ROLLER_CLOSE -> {
                sendWriteCommand(BlissCommands.enterLowerLimitAdjustmentMode)
            }

            AdjustLimitMode.LOWER_RAIL_OPEN -> {
                sendWriteCommand(BlissCommands.bottomBarUpperLimitAdjustmentMode)
            }

            AdjustLimitMode.LOWER_RAIL_CLOSE -> {
                sendWriteCommand(BlissCommands.bottomBarLowerLimitAdjustmentMode)
            }

            AdjustLimitMode.UPPER_RAIL_CLOSE -> {
                sendWriteCommand(BlissCommands.enterLowerLimitAdjustmentMode)
            }

            AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN -> {
                sendWriteCommand(BlissCommands.bottomBarUpperLimitAdjustmentMode)
            }

            AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE -> {
                sendWriteCommand(BlissCommands.bottomBarLowerLimitAdjustmentMode)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Targets use the same 0–1000 scale as the single-roller check in decodeResponse: the
     * SINGLE_ROLLER open and close modes send 1000 and 0.
     */
    private fun moveToPosition() {
        when (limitMode) {
            AdjustLimitMode.SINGLE_ROLLER_OPEN -> {
                openBlind()
            }

            AdjustLimitMode.SINGLE_ROLLER_CLOSE -> {
                closeBlind()
            }

            AdjustLimitMode.LOWER_RAIL_OPEN -> {
                moveBothBars(
                    topBarPosition = 1000f,
                    bottomBarPosition = 1000f
                )
            }

            AdjustLimitMode.LOWER_RAIL_CLOSE -> {
                moveBothBars(
                    topBarPosition = 1000f,
                    bottomBarPosition = 0f
                )
            }

            AdjustLimitMode.UPPER_RAIL_CLOSE -> {
                moveBothBars(
                    topBarPosition = 0f,
                    bottomBarPosition = 0f
                )
            }

            AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN -> {
                moveBottomBarToPosition(1000f)
            }

            AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE -> {
                moveBottomBarToPosition(0f)
            }

            else -> {
                //do nothing
            }
        }
    }

    private fun openBlind() {
        // The command is gotoPrefix followed by the bytes of the float target, so getBytes decides
        // how the position is encoded.
        sendWriteCommand(
            BlissCommands.gotoPrefix + 1000f.getBytes()
        )
    }

    private fun closeBlind() {
        sendWriteCommand(
            BlissCommands.gotoPrefix + 0f.getBytes()
        )
    }

    private fun moveBottomBarToPosition(bottomBarPosition: Float) {
        sendWriteCommand(BlissCommands.bottomToPosition + bottomBarPosition.getBytes())
    }

    fun moveStepUp() {
        // For HD3800 motors the jog commands move the bottom bar, except in UPPER_RAIL_CLOSE mode,
        // where they move the roller. moveUp, moveStepDown and moveDown follow the same rule.
        if (blind.motorType == MotorType.HD3800 && limitMode != AdjustLimitMode.UPPER_RAIL_CLOSE) {
            sendWriteCommand(BlissCommands.bottomBarFineUp)
        } else {
            sendWriteCommand(BlissCommands.rollerFineUp)
        }
    }

    fun moveUp() {
        if (blind.motorType == MotorType.HD3800 && limitMode != AdjustLimitMode.UPPER_RAIL_CLOSE) {
            sendWriteCommand(BlissCommands.bottomBarUp)
        } else {
            sendWriteCommand(BlissCommands.rollerUp)
        }
    }

    fun moveStepDown() {
        if (blind.motorType == MotorType.HD3800 && limitMode != AdjustLimitMode.UPPER_RAIL_CLOSE) {
            sendWriteCommand(BlissCommands.bottomBarFineDown)
        } else {
            sendWriteCommand(BlissCommands.rollerFineDown)
        }
    }

    fun moveDown() {
        if (blind.motorType == MotorType.HD3800 && limitMode != AdjustLimitMode.UPPER_RAIL_CLOSE) {
            sendWriteCommand(BlissCommands.bottomBarDown)
        } else {
            sendWriteCommand(BlissCommands.rollerDown)
        }
    }

    /**
     * Sends rollerStop for every motor type and mode, including when the bottom bar was jogged.
     */
    fun stopMoving() {
        sendWriteCommand(BlissCommands.rollerStop)
    }

    /**
     * The payload is the prefix, then the top bar position, then the bottom bar position; swapping
     * the arguments would send the targets to the wrong bars.
     */
    private fun moveBothBars(topBarPosition: Float, bottomBarPosition: Float) {
        sendWriteCommand(BlissCommands.moveBothBars + topBarPosition.getBytes() +
            bottomBarPosition.getBytes()
        )
    }

    fun confirmLimit() {
        sendWriteCommand(BlissCommands.saveSettings)
    }

    fun disconnect() {
        // With no device stored this does nothing.
        _uiState.value.device?.let {
            conMan.disconnect(it)
        }
    }

    /**
     * Closing the link alone does not update the UI, so exitProcess is also set here.
     */
    fun exitProcess() {
        disconnect()
        _uiState.update { it.copy(exitProcess = true) }
    }


    /**
     * Only writes exitLimit; the session ends when decodeResponse sees a 0xD6 or 0x41 reply or
     * when the link drops.
     */
    fun exitCommand() {
        sendWriteCommand(BlissCommands.exitLimit)
    }


    override fun onCleared() {
        super.onCleared()
        // Drops a pending timeout so it cannot update the state of a cleared view model.
        timeOutHandler.removeCallbacksAndMessages(null)
    }
}
