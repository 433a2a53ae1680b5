/*
 * Drives the screen where a newly set up or edited blind gets a name and a room, and saves that
 * choice through the domain interactors. Room and blind lists are loaded once in init into
 * existingRooms, and every UI change flows through onEvent into the immutable uiState copy. In
 * create mode, when the build flag is on, a successful save leads to a Bluetooth session with the
 * blind. That session logs in, reads its status and deletes device timers absent from the server's
 * sync data. Completion of every path is signalled to the UI by setting blindSaved.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nl.rendalio.bliss.domain.interactors.AddBlindInteractor
import nl.rendalio.bliss.domain.interactors.CreateRoomInteractor
import nl.rendalio.bliss.domain.interactors.GetExistingBlindInteractor
import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.deleteTimer
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.models.setInternalClock
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.navArgs
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bliss.presentation.util.UiText
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager

import timber.log.Timber

/**
 * Hilt injects the interactors, which are configured by assigning properties and then invoked.
 * Each interactor therefore holds per-call input as shared mutable state, set just before its
 * call.
 */
@HiltViewModel
class BlindNameAndRoomViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val conMan: ConnectionManager,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor,
    private val getRoomsInteractor: GetRoomsInteractor,
    private val createRoomInteractor: CreateRoomInteractor,
    private val addBlindInteractor: AddBlindInteractor,
    private val updateBlindInteractor: UpdateBlindInteractor,
    private val getExistingBlindInteractor: GetExistingBlindInteractor
) : ViewModel() {

    /**
     * The UI reads this Compose state; it is replaced by copy, except rooms, whose list is mutated
     * in place by CreateRoom.
     */
    var uiState by mutableStateOf(BlindNameAndRoomUIState())
        private set

    private val navArgsFromSavedStateHandle = savedStateHandle.navArgs<BlindNameAndRoomScreenNavArgs>()
    /**
     * Filled only when getRoomsInteractor succeeds; until then uniqueness and capacity checks run
     * against an empty list.
     */
    private var existingRooms = emptyList<Room>()

    // Timer indexes that must stay on the device, and counters used to know
    // when all other timers have been deleted.
    private var timerIndexesToKeep: Set<Int> = emptySet()
    /**
     * Incremented on each 0xd8 response; sync finishes when it equals timersToDeleteCount.
     */
    private var timersDeletedCount: Int = 0
    private var timersToDeleteCount: Int = 0

    init {
        viewModelScope.launch {
            // Reads the blind from the navigation arguments through the getter below.
            val blind = blind
            val result = getRoomsInteractor()
            if (result is Success) {
                existingRooms = result.data
                uiState = when (mode) {
                    ScreenMode.EDIT -> {
                        // Edit mode expects some loaded room to contain this blind's mac, matched
                        // by address rather than by id.
                        val room = existingRooms.first { room -> room.blinds.any { it.mac == blind.mac } }
                        uiState.copy(
                            blindName = blind.name,
                            selectedRoom = room.name,
                        )
                    }
                    ScreenMode.CREATE -> uiState
                }

                // The unsynced check runs first, so an unsynced room that is also full shows only
                // the unsynced subtitle.
                uiState = uiState.copy(
                    rooms = existingRooms.map { room ->
                        if (!room.isSynchronized()) {
                            RoomUi(
                                name = room.name,
                                enabled = false,
                                subtitle = UiText.StringResource(R.string.setup_unsyncedRoom)
                            )
                        } else if (!roomHasCapacity(room.name)) {
                            RoomUi(
                                name = room.name,
                                enabled = false,
                                subtitle = UiText.StringResource(R.string.configure_roomFullMessage)
                            )
                        } else  RoomUi(
                            name = room.name,
                            enabled = true
                        )
                    }.toMutableStateList(),
                    blindType = blind.type,
                    blindPlaceholder = UiText.StringResource(R.string.configure_blindPlaceholder, blind.mac.takeLast(5)),
                    roomPlaceholder = UiText.StringResource(R.string.configure_roomPlaceholder, existingRooms.size + 1),
                )
            }
        }
    }

    /**
     * A name held by this same blind, matched by mac, does not count as a clash, so re-saving an
     * unchanged name in edit mode passes.
     */
    private fun checkBlindNameUniqueness(blindMac: String, name: String?): Boolean {
        val currentBlinds = existingRooms.flatMap { it.blinds }
        return currentBlinds.none { it.name == name && it.mac != blindMac }
    }

    /**
     * Checks against the UI list, so rooms added in this session but not yet saved also block
     * duplicates.
     */
    private fun checkRoomNameUniqueness(name: String?): Boolean {
        val currentRooms = uiState.rooms
        return currentRooms.none { it.name == name }
    }

    private fun roomHasCapacity(roomName: String): Boolean {
        // A room name not found among the loaded rooms yields null, which compares unequal to 5
        // and so counts as having capacity.
        return existingRooms.find { it.name == roomName }?.blinds?.size != 5
    }

    val blind get() = navArgsFromSavedStateHandle.blind

    val mode get() = navArgsFromSavedStateHandle.mode

    fun onEvent(event: BlindNameAndRoomUIEvent) {
        when(event) {
            BlindNameAndRoomUIEvent.AddRoom -> {
                uiState = uiState.copy(roomDialogVisible = true)
            }
            is BlindNameAndRoomUIEvent.BlindNameChanged -> {
                val blindName = event.name
                // The untrimmed text is stored so typing is not altered, but the trimmed text is
                // checked.
                uiState = if (checkBlindNameUniqueness(navArgsFromSavedStateHandle.blind.mac, blindName.trim())) {
                    uiState.copy(blindName = blindName, blindError = null)
                } else {
                    uiState.copy(blindName = blindName, blindError = ErrorCode.ExistingField)
                }
            }
            is BlindNameAndRoomUIEvent.RoomNameChanged -> {
                val name = event.name
                uiState = if (checkRoomNameUniqueness(name.trim())) {
                    uiState.copy(roomName = name, roomError = null)
                } else {
                    uiState.copy(roomName = name, roomError = ErrorCode.ExistingField)
                }

            }
            is BlindNameAndRoomUIEvent.CreateRoom -> {
                // An empty or blank entry falls back to the placeholder text the screen passes in.
                val name = uiState.roomName.trim().ifEmpty { event.placeholder }
                uiState = if (checkRoomNameUniqueness(name)) {
                    (uiState.rooms as MutableList<RoomUi>).add(0, RoomUi( name = name, enabled = true))
                    uiState.copy(
                        roomName = "",
                        roomDialogVisible = false,
                        roomPlaceholder = UiText.StringResource(R.string.configure_roomPlaceholder, uiState.rooms.size + 1),
                        selectedRoom = name,
                        roomError = null,
                    )
                } else {
                    uiState.copy(roomError = ErrorCode.ExistingField)
                }
            }
            is BlindNameAndRoomUIEvent.SelectRoom -> {
                // An unknown room name clears the selection instead of keeping the previous one.
                val selectedRoom = uiState.rooms.find { it.name == event.room }
                uiState = uiState.copy(
                    selectedRoom = selectedRoom?.name
                )
            }
            BlindNameAndRoomUIEvent.CloseRoomDialog -> {
                uiState = uiState.copy(roomName = "", roomError = null, roomDialogVisible = false)
            }

            is BlindNameAndRoomUIEvent.Save -> {
                val blindName = uiState.blindName.trim().ifEmpty { event.blindPlaceholder }
                // Both checks always run, so a duplicate name and a missing room are flagged
                // together rather than one at a time.
                val hasError = run {
                    var result = 0
                    if (!checkBlindNameUniqueness(navArgsFromSavedStateHandle.blind.mac, blindName)) {
                        uiState = uiState.copy(blindError = ErrorCode.ExistingField)
                        result++
                    }
                    if (uiState.selectedRoom == null) {
                        uiState = uiState.copy(blindRoomError = ErrorCode.EmptyField)
                        result++
                    }
                    result > 0
                }

                if(!hasError) {
                    viewModelScope.launch(Dispatchers.IO){
                        // Safe to force only because the error check above returned early when
                        // selectedRoom was null.
                        val name = uiState.selectedRoom!!
                        val blind = navArgsFromSavedStateHandle.blind
                        // Mutates the navigation-argument blind object directly, so the name and
                        // ids set here persist on it.
                        blind.name = blindName

                        when (mode) {
                            ScreenMode.EDIT -> {
                                // A room added only in this session is created on the server
                                // first; if that call fails, roomId keeps its previous value and
                                // the update still runs.
                                if (existingRooms.none{ it.name == name }) {
                                    createRoomInteractor.roomName = name
                                    val result = createRoomInteractor()
                                    if (result is Success) {
                                        blind.roomId = result.data.id
                                    }
                                } else {
                                    blind.roomId = existingRooms.first { it.name == name }.id
                                }
                                updateBlindInteractor.blind = blind
                                val updateResult = updateBlindInteractor()
                                // Success is shown only when updateBlindInteractor succeeds.
                                if (updateResult is Success) {
                                    uiState = uiState.copy(blindSaved = true)
                                }
                            }
                            ScreenMode.CREATE -> {
                                addBlindInteractor.blind = blind
                                // A room added in this session is passed as a new Room(name),
                                // leaving its creation to addBlindInteractor.
                                addBlindInteractor.room = existingRooms.find { it.name == name } ?: Room(name)
                                val result = addBlindInteractor.invoke()
                                if (result is Success) {
                                    blind.id = result.data.id
                                    blind.roomId = result.data.roomId
                                    if (BuildConfig.TIMER_SYNC_ON_BLIND_SETUP) {
                                        // Look up the timers stored on the server for this blind, then
                                        // connect to it and delete the timers on the device that are
                                        // not among them.
                                        checkExistingBlind()
                                    } else {
                                        uiState = uiState.copy(blindSaved = true)
                                    }
                                }
                            }
                        }
                    }
                }
                // Makes the when branch evaluate to Unit, independent of the if above.
                Unit
            }
        }
    }

    /**
     * Runs on the IO coroutine launched by Save, after addBlindInteractor has filled blind.id.
     */
    private suspend fun checkExistingBlind() {
        getExistingBlindInteractor.macAddress = blind.mac
        val result = getExistingBlindInteractor()
        if (result is Success) {
            // Collect all timer indexes stored in the sync data; other timers on the device are deleted.
            timerIndexesToKeep = result.data.flatMap { it.scenes }.mapNotNull { it.timer?.blindIndex?.index }.toSet()
            uiState = uiState.copy(blindSyncDialogVisible = true)
            connectDevice()
        } else {
            // A failed lookup ends setup without touching the device timers.
            uiState = uiState.copy(blindSaved = true, blindSyncDialogVisible = false)
        }
    }

    /**
     * Public, and also called again from handleLoginFail, so response and connect listeners are
     * registered on each new device object.
     */
    fun connectDevice() {
        val device = BluetoothHelper().getDevice(blind.mac)
        uiState = uiState.copy(device = device)
        uiState.device?.let {
            // Responses go to listener, which decodes them; connection changes go to conListener,
            // which starts the command sequence.
            it.onResponse(listener)
            it.onError {
                Timber.e("OnError: $it")
                // Any Bluetooth error ends setup as saved, so the device timers may be left as
                // they were.
                uiState = uiState.copy(blindSaved = true, blindSyncDialogVisible = false)
            }
            it.onConnect(conListener)
            conMan.connect(it)
        }
    }

    private val listener: (value: ByteArray?) -> Unit = {
        if (it != null) {
            val dec = decodeResponse(it)
            // Only the login result string is acted on here; the other side effects happen inside
            // decodeResponse itself.
            if (dec == "Login Fail") {
                this@BlindNameAndRoomViewModel.handleLoginFail()
            }
        }
    }

    private val conListener: (connection: Boolean) -> Unit = {
        if (it) {
            Timber.i(" ----- We are Connected! ----- ")
            // Notifications on the response characteristic are enabled first, so the replies to
            // the writes in the callback arrive through listener.
            conMan.request(
                BluetoothRequest(
                    BluetoothRequest.TYPE.Notification,
                    device = uiState.device!!,
                    BleCharacteristics.response,
                    callback = {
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
            // Detaches both listeners before closing the manager, so a later reconnect starts
            // without stale callbacks.
            removeListeners()
            conMan.close()
        }
    }

    private fun decodeResponse(response: ByteArray): String {
        Timber.i("Decode response = ${ByteUtils().toHexString(response)}")
        // The first four bytes are dropped as header and length; a response of four bytes or fewer
        // returns its hex form without dispatching.
        val noHeaderNoLength = response.toList().drop(4)
        if (noHeaderNoLength.isEmpty())
            return ByteUtils().toHexString(response)

        when (noHeaderNoLength.first()) {
            0xD1.toByte() -> {
                // Reacts to this reply by writing the timerData command.
                sendWriteCommand(BlissCommands.timerData)
            }
            0xD4.toByte() -> {
                // A missing third byte returns the hex string, so handleLoginFail is not
                // triggered.
                val loginStatus = noHeaderNoLength.getOrNull(2) ?: return ByteUtils().toHexString(response)
                if (loginStatus > 0) return "Login Success" else return "Login Fail"
            }
            // Read status: delete the timers on the device that are not in the sync data.
            0x5.toByte() -> {
                // Replies of exactly three bytes, or a single byte, are ignored and leave the sync
                // dialog open.
                if (noHeaderNoLength.size != 3 && noHeaderNoLength.size > 1) {
                    val timerCount = noHeaderNoLength[1]
                    if (timerCount != 0.toByte()) {
                        // Get timer indexes and remove those that are still in use from the sync file
                        val timerIndexToDelete = getTimerIndexes(timerCount.toInt(), noHeaderNoLength).filter { it !in timerIndexesToKeep }
                        timersToDeleteCount = timerIndexToDelete.size
                        if (timersToDeleteCount != 0) {
                            clearTimers(timerIndexToDelete)
                        } else {
                            uiState = uiState.copy(blindSaved = true, blindSyncDialogVisible = false)
                        }
                    } else {
                        uiState = uiState.copy(blindSaved = true, blindSyncDialogVisible = false)
                    }
                }
            }
            0xd8.toByte() -> {
                // Only counted; a reply that does not reach the expected total leaves the dialog
                // open.
                timersDeletedCount++
                if (timersDeletedCount == timersToDeleteCount) {
                    uiState = uiState.copy(blindSaved = true, blindSyncDialogVisible = false)
                }
            }
        }

        return ByteUtils().toHexString(response)
    }

    // Each timer record is 7 bytes long (9 for double servo blinds); its index is at offset 2.
    private fun getTimerIndexes(timerCount: Int, byteList: List<Byte>): List<Int> {
        // Example: three timers on a double servo blind read offsets 2, 11 and 20 of the list that
        // still holds the leading command byte.
        val baseLength = if (blind.isDoubleServo()) 9 else 7
        val strings = (0 until timerCount).mapNotNull { index ->
            byteList.getOrNull(index * baseLength + 2)?.toInt()
        }
        return strings
    }

    private fun enterPassword(pwd: String) {
        sendWriteCommand(BlissCommands.login(pwd))
    }

    /**
     * Writes to the current device before handleLoginFail reconnects.
     */
    private fun createPassword(pwd: String) {
        sendWriteCommand(BlissCommands.createPassword(pwd))
    }

    private fun sendWriteCommand(byteArray: ByteArray) {
        // Writes are silently dropped when no device has been obtained yet.
        uiState.device?.let {
            val sendCmdRequest = BluetoothRequest(
                BluetoothRequest.TYPE.Write,
                device = it,
                BleCharacteristics.command,
                callback = {  },
                byteArray
            )
            conMan.request(sendCmdRequest)
        }
    }

    private fun removeListeners() {
        uiState.device?.removeResponse(listener)
        uiState.device?.removeConnect(conListener)
    }

    private fun handleLoginFail() {
        // The server is marked first; the device is touched only when that call succeeds.
        viewModelScope.launch {
            setBlindNotSyncronizedInteractor.blindId = blind.id
            if (setBlindNotSyncronizedInteractor() is Success) {
                createPassword("xxxxxx")
                // Reconnecting replays the whole sequence, logging in again and re-reading the
                // status.
                connectDevice()
            }
        }
    }

    private fun clearTimers(timerIndex: List<Int>) {
        // All deletions are queued at once; the 0xd8 replies are counted in decodeResponse to
        // detect completion.
        timerIndex.forEach { index ->
            sendWriteCommand(BlissCommands.deleteTimer(index))
        }
    }

    fun disconnect() {
        uiState.device?.let {
            // Only the response listener is removed here; the connect listener is left for
            // conListener to remove when the disconnect callback arrives.
            it.removeResponse(listener)
            conMan.disconnect(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ensures the Bluetooth link is released when the screen's ViewModel is discarded.
        disconnect()
    }
}
