/*
 * Runs a queue that synchronizes the stored timers of each blind in a room over Bluetooth, one
 * blind at a time, and exposes progress as Compose state. init loads the blinds with a status
 * each, and continueWithNextBlind picks the first WAITING blind and connects to it, scanning first
 * when the device is unknown. LiveData listeners then carry it through connecting, a battery
 * check, clearing all timers, writing new timers and saving through the sync interactor. A blind's
 * run ends by setting its status and calling continueWithNextBlind again, or by a status or dialog
 * that waits for a UI event. One timeoutJob field is reassigned at each stage and cancelled when
 * that stage's expected signal arrives.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

import android.bluetooth.BluetoothDevice
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import nl.rendalio.bliss.domain.interactors.GetRoomSynchronizeData
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.domain.interactors.SynchronizeBlindTimer
import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.TimerSync
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.models.mapToBlind
import nl.rendalio.bliss.models.mapToTimer
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeBlindStatus.BATTERY_LOW
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeBlindStatus.CONNECTING
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeBlindStatus.CONNECTION_ERROR
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeBlindStatus.ERROR
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeBlindStatus.SUCCESS
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeBlindStatus.SYNCHRONIZING
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeBlindStatus.WAITING
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeDialog.FORCE_ERROR
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeDialog.INFO
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeDialog.LOW_BATTERY
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeDialog.OPTIONAL_ERROR
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomUIEvent.OnLowBatteryDialogContinueClick
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomUIEvent.OnRetryConnectingClick
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomUIEvent.OnRetryForceErrorClick
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomUIEvent.OnRetryOptionalErrorClick
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomUIEvent.StartSynchronizing
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager

import timber.log.Timber

/**
 * Implements ScanCallback so the scan started in connectToBlind reports back through
 * onDeviceFound, onError and onScanFinished.
 */
class SynchronizeRoomViewModel @Inject constructor(private val scanManager: ScanManager, private val conMan: ConnectionManager, private val getRoomSynchronizeData: GetRoomSynchronizeData, private val synchronizeBlindTimer: SynchronizeBlindTimer, private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor) : ViewModel(), ScanCallback {
    companion object {
        /**
         * With 2, a blind gets three 10-second connection attempts: a timeout at 2 or 1 sets
         * CONNECTION_ERROR and each user retry subtracts one, and a timeout at 0 sets ERROR and
         * resets the counter for the next blind.
         */
        private const val MAX_CONNECTION_RETRIES = 2
        /**
         * While above zero, a run ending with any non-SUCCESS blind shows FORCE_ERROR; retrying
         * from it drops this to 0, so the next failing run shows OPTIONAL_ERROR.
         */
        private const val MAX_ERROR_SYNC_RETRIES = 1
        /**
         * Caps how many scenes become timers, and is the number of timerCleared confirmations
         * awaited before new timers are written.
         */
        private const val MAX_TIMERS_PER_BLIND = 16
    }

    //    datas
    var uiState by mutableStateOf(SynchronizeRoomUIState())
        private set

    //    jobs
    private var timeoutJob: Job? = null
    private var connectionJob: Job? = null
    private var batteryStatusJob: Job? = null
    private var timerClearedJob: Job? = null
    private var timerSuccessJob: Job? = null

    //    retrys
    private var connectionRetriesLeft = MAX_CONNECTION_RETRIES
    private var errorSyncRetriesLeft = MAX_ERROR_SYNC_RETRIES

    //    scan
    private var scanFoundMac: String? = null

    /**
     * Non-Success results are ignored, leaving the previous state unchanged.
     */
    fun init(room: Room) {
        viewModelScope.launch {
            // The interactor takes roomId as a property, so it must be set before invoke.
            getRoomSynchronizeData.roomId = room.id
            when (val result = getRoomSynchronizeData.invoke()) {
                is Success -> {
                    val allSynchronized = result.data.all { it.synchronized }
                    // If every blind is already synchronized, the SUCCESS dialog shows at once; an
                    // empty list also counts, since all returns true on empty.
                    val dialog = if (allSynchronized) SynchronizeDialog.SUCCESS else INFO
                    // Arguments are positional: room name, the pair list and the dialog.
                    uiState = uiState.copy(room.name, result.data.map { blindSync ->
                        val waitingStatus = if (blindSync.synchronized) {
                            SUCCESS
                        } else {
                            WAITING
                        }
                        blindSync to waitingStatus
                    }.toMutableStateList(), dialog)
                }
                else -> Unit
            }
        }
    }

    fun onEvent(event: SynchronizeRoomUIEvent) {
        when (event) {
            StartSynchronizing -> {
                hideDialog()
                continueWithNextBlind()
            }
            OnLowBatteryDialogContinueClick -> {
                hideDialog()
                continueWithNextBlind()
            }
            // Retries the blind whose connection timed out; first throws if no blind is in
            // CONNECTION_ERROR. The dialog is not hidden here.
            OnRetryConnectingClick -> {
                connectionRetriesLeft--
                val connectionErrorBlind = uiState.blinds.first { it.second == CONNECTION_ERROR }
                changeStatusOfBlind(connectionErrorBlind.first, WAITING)
                continueWithNextBlind()
            }
            // Only this retry spends errorSyncRetriesLeft; OnRetryOptionalErrorClick retries the
            // same way without spending it.
            OnRetryForceErrorClick -> {
                errorSyncRetriesLeft--
                hideDialog()
                retryErrorBlinds()
            }
            OnRetryOptionalErrorClick -> {
                hideDialog()
                retryErrorBlinds()
            }
            else -> Unit
        }
    }

    /**
     * Only ERROR blinds go back to WAITING; BATTERY_LOW and CONNECTION_ERROR blinds keep their
     * status and are not revisited.
     */
    private fun retryErrorBlinds() {
        uiState.blinds.filter { it.second == ERROR }.forEach { changeStatusOfBlind(it.first, WAITING) }
        continueWithNextBlind()
    }

    private fun hideDialog() {
        uiState = uiState.copy(visibleDialog = null)
    }

    /**
     * Blinds are handled in list order, and only WAITING ones are picked, so every other status is
     * skipped.
     */
    fun continueWithNextBlind() {
        val nextBlind = uiState.blinds.firstOrNull { it.second == WAITING }?.first
        if (nextBlind == null) {
            // Any status other than SUCCESS, including BATTERY_LOW, counts as a failure for the
            // closing dialog.
            val forceSuccess = uiState.blinds.any { it.second != SUCCESS }
            if (!forceSuccess) {
                uiState = uiState.copy(visibleDialog = SynchronizeDialog.SUCCESS)
            } else {
                if (errorSyncRetriesLeft > 0) {
                    uiState = uiState.copy(visibleDialog = FORCE_ERROR)
                } else {
                    uiState = uiState.copy(visibleDialog = OPTIONAL_ERROR)
                }
            }
        } else {
            connectToBlind(nextBlind)
        }
    }

    private fun connectToBlind(blindSync: BlindSync) {
        // Set first because onScanFinished finds the blind its scan was for by the CONNECTING
        // status.
        changeStatusOfBlind(blindSync, CONNECTING)

        val deviceToConnect = BluetoothHelper().getDevice(blindSync.mac)

        // When the system reports the device type as unknown, the blind is first scanned for with
        // a mac filter, and onDeviceFound calls this method again.
        if (deviceToConnect.bluetoothDevice.type == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            scanManager.setFilters(mac = blindSync.mac)
            scanFoundMac = null
            scanManager.startScan(this)

        } else {
            // The four listeners are registered before connectDevice is called, so their state
            // resets and collectors are set up before the connection is started.
            val deviceConnection = MultiConnectViewModel.DeviceConnection(conMan, deviceToConnect, blindSync.mapToBlind(), setBlindNotSyncronizedInteractor)
            listenToBatteryStatus(deviceConnection)
            listenToDeviceConnection(deviceConnection)
            listenToTimerCleared(deviceConnection)
            listenToTimerSuccess(deviceConnection)
            deviceConnection.connectDevice()
        }
    }

    /**
     * Waits up to 10 seconds for the connection LiveData to become true. timeoutJob is launched as
     * a child of connectionJob, so cancelling connectionJob also cancels a pending timeout.
     */
    private fun listenToDeviceConnection(deviceConnection: MultiConnectViewModel.DeviceConnection) {
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            timeoutJob = launch {
                delay(10000L)
                val currentBlind = uiState.blinds.first { it.first.mac == deviceConnection.blind.mac }.first
                if (connectionRetriesLeft == 0) {
                    Timber.i("Error listenToDeviceConnection ${deviceConnection.blind.mac}")
                    changeStatusOfBlind(currentBlind, ERROR)
                    connectionRetriesLeft = MAX_CONNECTION_RETRIES
                    continueWithNextBlind()
                } else {
                    // With retries left, the queue is not continued; it waits for
                    // OnRetryConnectingClick.
                    changeStatusOfBlind(currentBlind, CONNECTION_ERROR)
                }
            }
            // Reset so a true left from an earlier connection does not end the wait at once.
            deviceConnection.connection.value = false
            deviceConnection.connection.asFlow()
                    .flowOn(Dispatchers.Default)
                    .collect {
                        if (it) {
                            connectionRetriesLeft = MAX_CONNECTION_RETRIES
                            timeoutJob?.cancel()
                            // Cancelling its own job stops collecting after the first true; the
                            // battery listener drives the next stage.
                            connectionJob?.cancel()
                        }
                    }
        }
    }

    /**
     * Battery status 0 is the path that goes on synchronizing; any other value disconnects and
     * shows LOW_BATTERY, and OnLowBatteryDialogContinueClick moves on to the next WAITING blind.
     */
    private fun listenToBatteryStatus(deviceConnection: MultiConnectViewModel.DeviceConnection) {
        batteryStatusJob?.cancel()
        batteryStatusJob = viewModelScope.launch {
            deviceConnection.battery.asFlow()
                    .flowOn(Dispatchers.Default)
                    .collect {
                        val currentBlind = uiState.blinds.map { it.first }.first { it.id == deviceConnection.blind.id }
                        if (it.status == 0) {
                            // Cancellation takes effect at the collector's next suspension, so the
                            // rest of this block still runs and only one battery value is acted
                            // on.
                            batteryStatusJob?.cancel()
                            changeStatusOfBlind(currentBlind, SYNCHRONIZING)
                            deviceConnection.clearAllTimers()
                            // Covers the clearing of all timers; listenToTimerCleared cancels it
                            // once all confirmations arrive.
                            timeoutJob = viewModelScope.launch {
                                delay(15000L)
                                Timber.i("Error listenToBatteryStatus ${deviceConnection.blind.mac}")
                                changeStatusOfBlind(currentBlind, ERROR)
                                deviceConnection.disconnect()
                                continueWithNextBlind()
                            }
                        } else {
                            deviceConnection.disconnect()
                            changeStatusOfBlind(currentBlind, BATTERY_LOW)
                            uiState = uiState.copy(visibleDialog = LOW_BATTERY)
                        }
                    }
        }
    }

    private fun listenToTimerCleared(deviceConnection: MultiConnectViewModel.DeviceConnection) {
        // Local to this call, so each connection counts from 0; only true emissions are counted.
        var timersClearedCount = 0
        // Reset before collecting so a stale true is not counted toward this blind.
        deviceConnection.timerCleared.value = false
        timerClearedJob?.cancel()
        timerClearedJob = viewModelScope.launch {
            deviceConnection.timerCleared.asFlow()
                    .flowOn(Dispatchers.Default)
                    .collect {
                        if (it) {
                            timersClearedCount++
                        }
                        // When 16 clears are confirmed, the new timers are written, after juggle
                        // and a 200 ms pause.
                        if (timersClearedCount == MAX_TIMERS_PER_BLIND) {
                            timeoutJob?.cancel()
                            juggle(deviceConnection)
                            delay(200L)
                            setNewTimers(deviceConnection)
                        }
                    }
        }
    }

    /**
     * The expected count is fixed at registration from getBlindTimers. With none, no listener
     * starts and setNewTimers finishes the blind itself. With three timers, the third true
     * emission disconnects the blind and saves it.
     */
    private fun listenToTimerSuccess(deviceConnection: MultiConnectViewModel.DeviceConnection) {
        var timersAddedCount = 0
        val currentBlind = uiState.blinds.first { it.first.id == deviceConnection.blind.id }.first
        val timersToAdd = getBlindTimers(currentBlind).size
        if (timersToAdd > 0) {
            deviceConnection.timerSuccess.value = false
            timerSuccessJob?.cancel()
            timerSuccessJob = viewModelScope.launch {
                deviceConnection.timerSuccess.asFlow()
                        .flowOn(Dispatchers.Default)
                        .collect {
                            if (it) {
                                timersAddedCount++
                            }
                            if (timersAddedCount == timersToAdd) {
                                timeoutJob?.cancel()
                                juggle(deviceConnection)
                                delay(200L)
                                deviceConnection.disconnect()
                                synchronizeBlindTimer(currentBlind)
                            }
                        }
            }
        }
    }

    /**
     * Numbers the timers 1..n in list order by writing into each timer's blindIndex before
     * mapping, so three timers become slots 1, 2 and 3. This changes the TimerSync objects held in
     * the blind's scenes.
     */
    fun setNewTimers(deviceConnection: MultiConnectViewModel.DeviceConnection) {
        val currentBlind = uiState.blinds.first { it.first.id == deviceConnection.blind.id }.first
        val blindTimers = getBlindTimers(currentBlind)

        if (blindTimers.isNotEmpty()) {
            blindTimers.forEachIndexed { index, it ->
                val timerIndex = index + 1
                it.blindIndex?.index = timerIndex
                val timer = it.mapToTimer()
                Timber.i("ADD TIMER $it   ------- $timer")
                deviceConnection.editTimer(timer, it.settings)
            }

            // Replaces the clearing timeout with a 15-second window for the timer-success
            // confirmations.
            timeoutJob?.cancel()
            timeoutJob = viewModelScope.launch {
                delay(15000L)
                Timber.i("Error setNewTimers ${deviceConnection.blind.mac}")
                changeStatusOfBlind(currentBlind, ERROR)
                deviceConnection.disconnect()
                continueWithNextBlind()
            }
        } else {
            // With no timers to write, the blind is saved right after clearing.
            deviceConnection.disconnect()
            synchronizeBlindTimer(currentBlind)
        }
    }

    /**
     * Only the first 16 scenes are considered, and any without a timer or a timer blindIndex are
     * dropped. If 2 of those 16 lack a timer, 14 timers result.
     */
    private fun getBlindTimers(blindSync: BlindSync): List<TimerSync> {
        return blindSync.scenes
                .take(MAX_TIMERS_PER_BLIND)
                .filter { it.timer?.blindIndex != null }
                .mapNotNull { it.timer }
    }

    /**
     * The interactor takes blindSync as a property before invoke. The blind becomes SUCCESS or
     * ERROR, and the queue continues either way.
     */
    fun synchronizeBlindTimer(blindSync: BlindSync) {
        viewModelScope.launch {
            synchronizeBlindTimer.blindSync = blindSync
            val result = synchronizeBlindTimer.invoke()
            if (result is Success) {
                changeStatusOfBlind(blindSync, SUCCESS)
            } else {
                Timber.i("Error synchronizeBlindTimer ${blindSync.mac}")
                changeStatusOfBlind(blindSync, ERROR)
            }
            continueWithNextBlind()
        }
    }

    /**
     * Finds the blind by equality, so it must be in the list. Replacing the pair in the snapshot
     * list is what lets Compose see the new status.
     */
    fun changeStatusOfBlind(blind: BlindSync, status: SynchronizeBlindStatus) {
        val index = uiState.blinds.map { it.first }.indexOf(blind)
        uiState.blinds[index] = uiState.blinds[index].copy(second = status)
    }

    fun juggle(deviceConnection: MultiConnectViewModel.DeviceConnection) {
        // Only FIRST generation motors get the speed100 command; other motors get nothing.
        if (deviceConnection.blind.motorType.generation == MotorTypeGeneration.FIRST) {
            deviceConnection.sendWriteCommand(BlissCommands.speed100)
        }
    }

    private fun clearJobs() {
        timeoutJob?.cancel()
        connectionJob?.cancel()
        batteryStatusJob?.cancel()
        timerClearedJob?.cancel()
        timerSuccessJob?.cancel()
    }

    override fun onDeviceFound(device: Device) {
        // Devices whose address matches no blind are ignored. scanFoundMac is recorded before
        // reconnecting so onScanFinished does not mark this blind ERROR.
        val currentBlind = uiState.blinds.firstOrNull { it.first.mac == device.bluetoothDevice.address } ?: return
        scanFoundMac = currentBlind.first.mac
        connectToBlind(currentBlind.first)
    }

    override fun onError(code: Int) {
        // code 2: the adapter needs to be restarted
        if (code == 2) scanManager.restartAdapter()
    }

    /**
     * If the scan ends while a blind is still CONNECTING and the scan never found it, it is
     * marked ERROR and the queue continues.
     */
    override fun onScanFinished() {
        // Called before the checks, so scanning is finished even when the method returns early.
        scanManager.finishScanning()
        val currentBlind = uiState.blinds.firstOrNull { it.second == CONNECTING }?.first ?: return
        if (currentBlind.mac == scanFoundMac) return
        Timber.i("Error onScanFinished ${currentBlind.mac}")
        changeStatusOfBlind(currentBlind, ERROR)
        continueWithNextBlind()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every listener and pending timeout when the ViewModel is destroyed.
        clearJobs()
    }
}
