/*
 * Keeps Bluetooth connections to the blinds in the user's rooms so that one UI action can move
 * several blinds at once. The view model loads rooms and builds a DeviceConnection for each blind
 * whose MAC resolves to a device, running a MAC-filtered scan for an unknown device type. It keeps
 * a chosen subset in sceneConnections, and onEvent applies each user action to every member of
 * that subset. Each DeviceConnection owns one device: on connect it enables notifications, turns
 * reply bytes into LiveData values such as position, tilt, battery, limits, timers and favourite
 * state, and builds the write commands for moves, favourites and timers. Flows combined from those
 * LiveData values drive blindsState and connectedDevices, and resetState and the disconnect
 * methods tear the connections down.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.bluetooth.BluetoothDevice
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Observable
import kotlin.jvm.internal.Ref
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.extensions.roundToNumberOfDecimals
import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor
import nl.rendalio.bliss.domain.managers.OnboardingManager
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindBattery
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.BlindType.DoubleRoller
import nl.rendalio.bliss.models.BlindType.Duette
import nl.rendalio.bliss.models.BlindType.Roller
import nl.rendalio.bliss.models.BlindType.ShangriLa
import nl.rendalio.bliss.models.BlindType.Venetian
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.BlissCommands.bottomBarFineDown
import nl.rendalio.bliss.models.BlissCommands.bottomBarFineUp
import nl.rendalio.bliss.models.BlissCommands.bottomToPosition
import nl.rendalio.bliss.models.BlissCommands.gen2ActivateFavoritePosition
import nl.rendalio.bliss.models.BlissCommands.gen2DeleteFavoritePosition
import nl.rendalio.bliss.models.BlissCommands.gen2SetFavoritePosition
import nl.rendalio.bliss.models.BlissCommands.gotoPrefix
import nl.rendalio.bliss.models.BlissCommands.moveBothBars
import nl.rendalio.bliss.models.BlissCommands.readStatus
import nl.rendalio.bliss.models.BlissCommands.rollerDown
import nl.rendalio.bliss.models.BlissCommands.rollerFineDown
import nl.rendalio.bliss.models.BlissCommands.rollerFineUp
import nl.rendalio.bliss.models.BlissCommands.rollerStop
import nl.rendalio.bliss.models.BlissCommands.rollerUp
import nl.rendalio.bliss.models.BlissCommands.tiltToAngle
import nl.rendalio.bliss.models.BlissCommands.timerIndex
import nl.rendalio.bliss.models.BlissCommands.topToPosition
import nl.rendalio.bliss.models.MotorType.HD0100
import nl.rendalio.bliss.models.MotorType.HD0101
import nl.rendalio.bliss.models.MotorType.HD3800
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneSettings
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.deleteTimer
import nl.rendalio.bliss.models.hasTilt
import nl.rendalio.bliss.models.hasTiltAngle
import nl.rendalio.bliss.models.maxTiltAngle
import nl.rendalio.bliss.models.range
import nl.rendalio.bliss.models.isBottomUp
import nl.rendalio.bliss.models.isMotorDirectionInverse
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.models.mapPositionToRelativeShangrilaPosition
import nl.rendalio.bliss.models.mapPositionToShangrilaTiltAngle
import nl.rendalio.bliss.models.mapRelativeShangrilaPositionToAbsolutePosition
import nl.rendalio.bliss.models.mapShangrilaTiltAngleToPosition
import nl.rendalio.bliss.models.setInternalClock
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.Utils
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.getBytes
import nl.rendalio.bluetooth.getShortValue
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager
import timber.log.Timber

/**
 * Holds two connection sets. deviceConnections has one entry per blind found in the loaded rooms,
 * and sceneConnections is the subset currently being controlled. As a ScanCallback it receives the
 * devices reported by the filtered scan started in updateDeviceConnections. Scan completion and
 * scan errors are ignored.
 */
class MultiConnectViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val scanManager: ScanManager,
    private val conMan: ConnectionManager,
    private val getRoomsInteractor: GetRoomsInteractor,
    private val updateBlindInteractor: UpdateBlindInteractor,
    val homeRepository: HomeRepository,
    private val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor
) : BaseViewModel<MultiConnectViewModel.HomeViewState>(), ScanCallback {
    override fun onScanFinished() {}
    override fun onError(code: Int) {}

    /**
     * Field-injected, so queryOnboarding and dismissOnboarding depend on injection having
     * finished. The constructor and init never touch it.
     */
    @Inject
    lateinit var onboardingManager: OnboardingManager
    override val initState = HomeViewState()
    /**
     * Counts unknown-type devices that have already been handed to a scan. This class never resets
     * it, so across all updateDeviceConnections calls only the first unknown-type device starts a
     * scan. Every later unknown-type device is wrapped in a connection directly.
     */
    private var numberOfUnknownDevicesFound = 0

    /**
     * DeviceConnection equality and hashCode use only the Bluetooth address. Adding a second
     * connection for a MAC already present therefore keeps the existing object and discards the
     * new one.
     */
    val deviceConnections: MutableSet<DeviceConnection> = mutableSetOf()
    /**
     * Reached through the MAC-filtered scan. A connection is created only when the found address
     * equals, as an exact string, the MAC of a blind already in state.blinds; any other device is
     * ignored.
     */
    override fun onDeviceFound(device: Device) {
        Timber.d("added device to deviceConnections: " + device.bluetoothDevice.address + " ")
        state.blinds.firstOrNull { it.mac.equals(device.bluetoothDevice.address) }?.also { blind ->
            val dc = DeviceConnection(conMan, device, blind, setBlindNotSyncronizedInteractor)
            deviceConnections.add(dc)
        }
    }

    /**
     * While this flag is set, updateDeviceConnections returns without doing anything. The flag is
     * cleared after the loop finishes.
     */
    private var updateDeviceConnectionsInProgress = false
    /**
     * Resolves each blind's MAC to a Device. When BluetoothHelper throws IllegalArgumentException
     * for a MAC, the result is null and that blind is skipped. A resolved device of unknown type
     * may be sent to a scan instead, in which case onDeviceFound creates its connection later.
     * Every other resolved device gets a DeviceConnection at once. Nothing connects here;
     * connectDevice is called from setBlindConnectionsAndSendCommand.
     */
    private fun updateDeviceConnections(blinds: List<Blind>) {
        if (updateDeviceConnectionsInProgress) {
            return
        }
        updateDeviceConnectionsInProgress = true
        Timber.w("multiViewModelviewState blind size = ${blinds.size}" )
        blinds.forEach { blind ->
            val device: Device? = try {
                BluetoothHelper().getDevice(blind.mac)
            } catch (e: IllegalArgumentException) {
                null
            }
            Timber.w("multiViewModelviewState device address = ${device?.bluetoothDevice?.address ?: "/-/"} device timesToTry -> $numberOfUnknownDevicesFound" )
            device?.let {
                val t = it.bluetoothDevice.type
                Timber.w("DeviceType: $t")
                // An unknown device type is only scanned for once before connecting directly
                if (it.bluetoothDevice.type == BluetoothDevice.DEVICE_TYPE_UNKNOWN && numberOfUnknownDevicesFound == 0) {
                    numberOfUnknownDevicesFound++
                    Timber.i("multiViewModelviewState DEVICE_TYPE_UNKNOWN: ${it.bluetoothDevice.address}")
                    // The filter is set before startScan so that only this blind is reported.
                    // onDeviceFound then matches the reported address against state.blinds.
                    scanManager.setFilters(mac = blind.mac)
                    scanManager.startScan(this)
                } else {
                    Timber.i("multiViewModelviewState bluetoothDevice address: ${it.bluetoothDevice.address}")
                    deviceConnections.add(DeviceConnection(conMan, it, blind, setBlindNotSyncronizedInteractor))
                }
            }
        }
        updateDeviceConnectionsInProgress = false
    }

    /**
     * Looks up the blind by the connection's address, stores its type in blindType and posts
     * whether onboarding should be shown for that type. An address that is not in state.blinds
     * changes nothing.
     */
    fun signalAllConnected(dc: DeviceConnection) {
        val blind = getBlindByMac(dc.device.bluetoothDevice.address)
        blind?.also {
            blindType = it.type
            queryOnboarding(it.type)
        }
    }

    /**
     * Stays Roller until signalAllConnected records the type of a matched blind.
     */
    var blindType: BlindType = BlindType.Roller
    /**
     * Null until queryOnboarding or dismissOnboarding posts a value; true means the type is not
     * yet marked as onboarded. Because it is written with postValue, any thread may update it.
     */
    val showOnboarding = MutableLiveData<Boolean?>()
    private fun queryOnboarding(bt: BlindType) {
        showOnboarding.postValue(!onboardingManager.isBlindOnboarded(bt))
    }

    /**
     * A null type is ignored: nothing is marked and showOnboarding keeps its current value.
     */
    fun dismissOnboarding(blindType: BlindType?) {
        blindType?.also {
            onboardingManager.markBlindOnboarded(it)
            showOnboarding.postValue(false)
        }
    }

    fun logSceneMovementCompleted(
        scene: Scene,
        movers: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    ) {
        trackingManager.logSceneMovementCompletion(scene, movers, setOfMotorTypes, setOfBlindTypes)
    }

    fun logSceneMovementError(
        scene: Scene,
        movers: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    ) {
        trackingManager.logSceneMovementError(scene, movers, setOfMotorTypes, setOfBlindTypes)
    }

    /**
     * Logs under the event class's simple name with its first character lower-cased, so
     * StopButtonClick is logged as "stopButtonClick". If simpleName is null, as for an anonymous
     * class, nothing is logged. The connected count includes only scene connections whose
     * connection value is true; null counts as not connected. Motor and blind types go into hash
     * sets, so three blinds of one motor type give a set of one entry.
     */
    private fun logManualControl(event: MultiConnectEvent) {
        event::class.simpleName?.also {
            val simpleName = it.replaceFirstChar(Char::lowercase)
            val connected = sceneConnections.count {
                it.connection.value ?: false
            }
            val types: HashSet<String> = sceneConnections.map { it.blind.motorType.toString() }
                .toHashSet()
            val blindTypes: HashSet<String> =
                sceneConnections.map { it.blind.type.toString() }.toHashSet()

            trackingManager.logManualControl(simpleName, connected, types, blindTypes)
        }
    }

    fun logBlindSetupFlow(step: String) {
        trackingManager.logBlindSetupFlow(step)
    }

    /**
     * The connections that onEvent commands act on. setBlindConnections,
     * setBlindConnectionsAndSendCommand and setSceneConnections each clear it before refilling it.
     * Its elements are the same objects held in deviceConnections.
     */
    val sceneConnections: MutableSet<DeviceConnection> = mutableSetOf()
    /**
     * Receives the full room list on each successful loadAllRooms.
     */
    val rooms = MutableLiveData<List<Room>>()

    /**
     * Replaced through copy() in init and loadAllRooms. This class writes only blinds, rooms and
     * scenes; isBottomUp and invalidCustomBlind keep their defaults here.
     */
    data class HomeViewState constructor(
        var room: Room? = null,
        var scene: Scene? = null,
        var rooms: List<Room> = emptyList(),
        val scenes: List<Scene> = emptyList(),
        val blinds: List<Blind> = emptyList(),
        val isBottomUp: Boolean = false,
        val invalidCustomBlind: SingleEvent<Blind>? = null
    )

    /**
     * At creation the rooms are fetched once and only their blinds are stored, so connections can
     * be built before loadAllRooms fills rooms and scenes. A non-Success result leaves the state
     * empty and creates no connections.
     */
    init{
        viewModelScope.launch {
            getRoomsInteractor.invoke().also {
                if (it is Success) {
                    val blinds = it.data.flatMap { it.blinds }
                    state = state.copy(blinds = blinds)
                    updateDeviceConnections(blinds)
                }
            }
        }
    }

    /**
     * Refetches and replaces rooms, scenes and blinds together, then builds connections for the
     * new blind list. Because deviceConnections compares by address, a blind that already has a
     * connection keeps its existing DeviceConnection. Any result other than Success is ignored.
     */
    fun loadAllRooms() {
        viewModelScope.launch {
            getRoomsInteractor.invoke().also {
                when (it) {
                    is Success -> {
                        val blinds = it.data.flatMap { it.blinds }
                        rooms.postValue(it.data)
                        val scenes = it.data.flatMap { it.scenes }
                        state = state.copy(rooms = it.data, scenes = scenes, blinds = blinds)
                        updateDeviceConnections(blinds)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Matches the MAC as an exact, case-sensitive string. Returns null when that blind is not
     * loaded.
     */
    fun getBlindByMac(mac: String): Blind? {
        return state.blinds.firstOrNull { it.mac.equals(mac) }
    }

    /**
     * Finds the room through contains on each room's blind list, so the result depends on Blind
     * equality. Returns null when no blind has the MAC or no room contains it.
     */
    fun getRoomForBlind(mac: String): Room? {
        val blind = state.blinds.firstOrNull { it.mac == mac }
        return state.rooms.firstOrNull { it.blinds.contains(blind) }
    }

    /**
     * Rebuilds sceneConnections from the existing connections whose address matches one of the
     * given blinds. A blind with no connection is left out without notice. This method opens no
     * connection.
     */
    fun setBlindConnections(blinds: List<Blind>) {
        sceneConnections.clear()
        blinds.forEach { blind ->
            deviceConnections.firstOrNull { it.device.bluetoothDevice.address == blind.mac }?.also {
                addSceneConnection(it)
            }
        }
    }

    /**
     * Assigned only in setBlindConnectionsAndSendCommand, so resetState checks isInitialized
     * before cancelling it.
     */
    private lateinit var connectingJob: Job
    /**
     * Sets CONNECTING, rebuilds sceneConnections from the given blinds, launches the job that
     * watches their connection flows, and only then asks each one to connect. The watched flows
     * come from sceneConnections as filled just above, so a connection added later is not observed
     * by this job.
     */
    fun setBlindConnectionsAndSendCommand(blinds: List<Blind>, command: ByteArray) {
        blindsState = BlindSettingsState.CONNECTING
        sceneConnections.clear()
        blinds.forEach { blind ->
            deviceConnections.firstOrNull { it.device.bluetoothDevice.address == blind.mac }?.also {
                addSceneConnection(it)
            }
        }
        connectingJob = viewModelScope.launch {
            // A mutable boolean box shared by the timeout job and the collector, so both read and
            // write the same flag.
            val allDevicesConnected = Ref.BooleanRef()
            // After 10 seconds without every selected blind connected the state becomes TIMEOUT.
            val timeoutJob = launch { BlindConnectionsTimeoutJob(allDevicesConnected, this@MultiConnectViewModel).run() }
            // The count of connected devices is refreshed on every emission. Once every selected
            // connection is connected the command is sent and the speed and favourite-delete
            // replies are observed for COMPLETED.
            BlindConnectionsCombinedFlow(sceneConnections.map { it.connection.asFlow() }.toTypedArray(), this@MultiConnectViewModel)
                .flowOn(Dispatchers.Default)
                .collect(SendCommandCollector(allDevicesConnected, timeoutJob, this@MultiConnectViewModel, this, command))
        }


        // connectDevice registers the connection listener and asks the ConnectionManager to
        // connect. The results arrive later through conListener.
        sceneConnections.forEach { it.connectDevice() }
    }

    /**
     * Cancels the connect-and-send job if one was ever started and resets connectedDevices to 0
     * and blindsState to INITIAL. It then posts false to the speed of every current scene
     * connection and disconnects every device connection, not only the scene ones. The connections
     * stay in deviceConnections and are not closed.
     */
    fun resetState() {
        if (::connectingJob.isInitialized) {
            connectingJob.cancel()
        }
        connectedDevices = 0
        blindsState = BlindSettingsState.INITIAL
        sceneConnections.forEach { it.speed.postValue(false) }
        disconnectAllDevices()
    }

    /**
     * Compose snapshot state, so any composable reading it recomposes when it changes. resetState
     * sets it back to 0.
     */
    var connectedDevices by mutableStateOf(0)
    /**
     * Starts as CONNECTING rather than INITIAL; only resetState sets INITIAL in this class.
     */
    var blindsState by mutableStateOf(BlindSettingsState.CONNECTING)
    /**
     * Watches the speed LiveData of sceneConnections as the set stands at call time.
     * decodeResponse sets speed true on a 0xde reply whose second byte is 0xf2 or 0xe5, and
     * resetState posts false.
     */
    fun observeSpeed() {
        viewModelScope.launch {
            // COMPLETED once every scene connection has acknowledged the speed command.
            SpeedCombined(sceneConnections.map<DeviceConnection, Flow<Boolean?>> { it.speed.asFlow() }.toTypedArray())
                .collect(SpeedCompletionCollector(this@MultiConnectViewModel, this))
        }
    }

    /**
     * decodeResponse posts showSuccessDeleteFavorite on a 0xde reply whose second byte is 0x92.
     * Only the connections in sceneConnections at call time are watched.
     */
    fun observeFavoritePositionDelete() {
        viewModelScope.launch {
            // COMPLETED only when every scene connection reports a delete success in the same
            // combined emission. Each SingleEvent is consumed by the combiner.
            FavoritePositionDeleteCombined(sceneConnections.map<DeviceConnection, Flow<SingleEvent<Boolean>?>> { it.showSuccessDeleteFavorite.asFlow() }.toTypedArray())
                .collect(FavoritePositionDeleteCollector(this@MultiConnectViewModel, this))
        }
    }

    /**
     * Rebuilds sceneConnections from the scene's blind entries, matching each entry's macAddress
     * against the connection addresses. An entry with no matching connection is skipped.
     */
    fun setSceneConnections(scene: Scene) {
        Timber.i("Device Connections = $deviceConnections")
        sceneConnections.clear()
        scene.blindScenes.forEach { scenes ->
            deviceConnections.firstOrNull { it.device.bluetoothDevice.address == scenes.macAddress }
                ?.also {
                    addSceneConnection(it)
                }
        }
    }

    /**
     * Registers a one-shot battery observer and then adds the connection. observeForever must run
     * on the main thread. If battery already holds a value, LiveData delivers it at once, so the
     * server update can start before this method returns. The observer is registered even when the
     * set already contains this connection.
     */
    private fun addSceneConnection(it: DeviceConnection) {
        it.battery.observeForever(object : Observer<BlindBattery> {
            override fun onChanged(value: BlindBattery) {
                viewModelScope.launch {
                    // The blind's battery state (0 normal, 1 low, 2 none) is sent to the server.
                    BlindBatteryUpdate(this@MultiConnectViewModel, value)()
                }
                // The observer removes itself after the first value, so each addSceneConnection
                // sends the battery state only once.
                it.battery.removeObserver(this)
            }
        })
        Timber.d("this is devCon: $it")
        sceneConnections.add(it)
    }

    /**
     * Disconnects every device connection. This also drops any unsent request and the response
     * listener, but the connection listener and the objects in deviceConnections stay, so
     * connectDevice can reuse them later.
     */
    fun disconnectAllDevices() {
        deviceConnections.forEach {
            it.disconnect()
        }
    }

    /**
     * Full teardown: each connection is disconnected, its connection listener is removed and close
     * is called, then the set is emptied. After this, updateDeviceConnections must run again
     * before any blind can be controlled.
     */
    fun disconnectAndCloseConnections() {
        deviceConnections.forEach {
            it.disconnect()
            it.close()
        }
        deviceConnections.clear()
    }

    /**
     * True when every scene connection reports connected; a null value counts as not connected.
     * With an empty set the count is 0 == 0, so it returns true.
     */
    fun isSceneConnected(): Boolean {
        val connections = sceneConnections.count {
            it.connection.value ?: false
        }
        Timber.v("Connections: $connections of ${sceneConnections.size}")
        return connections == sceneConnections.size
    }

    /**
     * hasLimits is written with value, which LiveData allows only on the main thread. The limits
     * are reset to null before the set is emptied.
     */
    fun clearSceneConnections() {
        sceneConnections.forEach {
            it.hasLimits.value = null
        }
        sceneConnections.clear()
    }

    /**
     * Dispatches one UI event. Each case listed here logs the event. Cases that move blinds apply
     * the same action to each scene connection in turn and do not wait for one blind before
     * commanding the next. Any event not listed falls to else and is neither logged nor acted on.
     */
    fun onEvent(event: MultiConnectEvent) {
        when (event) {
            MultiConnectEvent.ArrowGroupButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.DoneButtonClick -> {
                logManualControl(event)
            }

            is MultiConnectEvent.DownButtonClick -> {
                logManualControl(event)
                // moveStepBlinds picks a fine-step command or a full position from the motor type.
                sceneConnections.forEach { it.stepDown(event.barType) }
            }

            is MultiConnectEvent.DownButtonLongPress -> {
                logManualControl(event)
                // On TOP, each blind gets the end position its kind supports. A double-servo blind
                // moves its top bar to 1 minus the bottom bar position, so a bottom bar at 0.3
                // gives 0.7, and an unknown bottom gives 1. A single-bar HD3800 goes to 0. A
                // ShangriLa goes to the absolute position mapped from relative 0. Any other blind
                // gets rollerDown. BOTTOM moves the bottom bar to 0, and TILT and BOTH do nothing.
                when (event.barType) {
                    BarType.TOP -> {
                        sceneConnections.forEach {
                            if (it.blind.isDoubleServo()) {
                                val bottomServo = 1 - (it.bottomBarPosition.value ?: 0f)
                                it.setPosition(bottomServo, event.barType)
                            } else if (it.blind.motorType == HD3800 && !it.blind.isDoubleServo()) {
                                it.setPosition(0f, event.barType)
                            } else if (it.blind.type == ShangriLa) {
                                it.setPosition(
                                    it.blind.mapRelativeShangrilaPositionToAbsolutePosition(0f),
                                    event.barType
                                )
                            } else {
                                it.sendWriteCommand(rollerDown)
                            }
                        }
                    }
                    BarType.BOTTOM -> {
                        sceneConnections.forEach {
                            it.setPosition(0f, event.barType)
                        }
                    }
                    BarType.TILT, BarType.BOTH -> {}
                }
            }

            is MultiConnectEvent.FabricOpenButtonClick -> {
                logManualControl(event)
                // When blindFabricOpen is true, the top bar moves to 0. Otherwise setFabricOpen is
                // called, which sends a command only for DoubleRoller blinds.
                if (event.blindFabricOpen) {
                    sceneConnections.forEach { it.setPosition(0f, BarType.TOP) }
                } else {
                    sceneConnections.forEach { it.setFabricOpen() }
                }
            }

            MultiConnectEvent.FabricOpenLaterButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.FabricOpenSetButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.FavoriteButtonClick -> {
                // No command is sent here; only events for the UI are posted. A blind with a
                // stored favourite gets an activate event, and one without gets a request to show
                // the set dialog. hasFavoritePosition comes from 0xdb and 0xde replies.
                logManualControl(event)
                sceneConnections.forEach {
                    if (it.hasFavoritePosition) {
                        it.activateFavoritePosition.postValue(SingleEvent(true))
                    } else {
                        it.showSetFavoritePositionDialog.postValue(SingleEvent(true))
                    }
                }
            }

            MultiConnectEvent.FavoriteButtonLongPress -> {
                // A blind with a stored favourite asks for the update dialog; one without asks for
                // the set dialog.
                logManualControl(event)
                sceneConnections.forEach {
                    if (it.hasFavoritePosition) {
                        it.showUpdateFavoritePositionDialog.postValue(SingleEvent(true))
                    } else {
                        it.showSetFavoritePositionDialog.postValue(SingleEvent(true))
                    }
                }
            }

            MultiConnectEvent.FavoriteCancelButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.FavoriteCloseButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.FavoriteDeleteButtonClick -> {
                logManualControl(event)
                // Only writes the delete command; the confirmation arrives later through
                // showSuccessDeleteFavorite.
                sceneConnections.forEach { it.deleteFavoritePosition() }
            }

            MultiConnectEvent.FavoriteSetButtonClick -> {
                logManualControl(event)
                // Saves each blind's current displayed position as its favourite; the update
                // button below does the same.
                sceneConnections.forEach {
                    it.setFavoritePosition()
                }
            }

            MultiConnectEvent.FavoriteUpdateButtonClick -> {
                logManualControl(event)
                sceneConnections.forEach { it.setFavoritePosition() }
            }

            MultiConnectEvent.LimitsCancelButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.LimitsSetButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.PreciseInputButtonClick -> {
                logManualControl(event)
                showPrecisePositionDialog.postValue(true)
            }

            MultiConnectEvent.PreciseInputCloseButtonClick -> {
                logManualControl(event)
                showPrecisePositionDialog.postValue(false)
            }

            is MultiConnectEvent.PreciseInputConfirmButtonClick -> {
                // Precise values arrive as percentages from 0 to 100 and become fractions. Most
                // are inverted as 1 - value/100, so a top value of 25 becomes 0.75. For a single
                // bar, the bottom-up check uses the event's blind type rather than each
                // connection's own blind, so every scene blind is treated the same way. The dialog
                // is closed after all commands have been issued.
                logManualControl(event)
                sceneConnections.forEach {
                    when (val data = event.precisePositionEventData) {
                        is PrecisePositionEventData.BothBarPositions -> {
                            it.setPosition(
                                1 - (data.topBarValue / 100),
                                1 - (data.bottomBarValue / 100)
                            )
                        }
                        is PrecisePositionEventData.SingleBarPosition -> {
                            if (event.blind.type.isBottomUp) {
                                it.setPosition(data.value / 100, BarType.TOP)
                            } else {
                                it.setPosition(1 - (data.value / 100), BarType.TOP)
                            }
                        }
                        is PrecisePositionEventData.SingleBarPositionAndTiltAngle -> {
                            it.setPositionAndTiltAngle(
                                1 - (data.topBarValue / 100),
                                data.tiltAngleValue
                            )
                        }
                    }
                }
                showPrecisePositionDialog.postValue(false)
            }

            MultiConnectEvent.PreciseInputFieldClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.PreciseInputMinusButtonClick -> {
                logManualControl(event)
            }

            MultiConnectEvent.PreciseInputPlusButtonClick -> {
                logManualControl(event)
            }

            is MultiConnectEvent.SliderBottomMove -> {
                logManualControl(event)
                sceneConnections.forEach {
                    // The slider value is passed on unchanged as the bottom bar fraction, with no
                    // inversion.
                    it.setPosition(event.position, BarType.BOTTOM)
                }
            }

            is MultiConnectEvent.SliderDualMove -> {
                logManualControl(event)
                sceneConnections.forEach {
                    it.setPosition(event.topPosition, event.bottomPosition)
                }
            }

            is MultiConnectEvent.SliderMove -> {
                logManualControl(event)
                // A ShangriLa slider value is relative: it is mapped to an absolute position, and
                // the shown tilt is reset to 0 locally without waiting for a reply.
                sceneConnections.forEach {
                    if (it.blind.type == ShangriLa) {
                        it.setPosition(
                            it.blind.mapRelativeShangrilaPositionToAbsolutePosition(
                                event.position
                            ), BarType.TOP
                        )
                        it.tiltAngle.postValue(0)
                    } else {
                        it.setPosition(event.position, BarType.TOP)
                    }
                }
            }

            is MultiConnectEvent.SliderTiltMove -> {
                logManualControl(event)
                // A ShangriLa sets only its tilt, and its shown position is set to 1 locally. For
                // other blinds the stored display position is converted back with 1 - value and
                // sent with the new tilt, so a stored 0.4 is sent as 0.6. An unknown position is
                // sent as 0.
                sceneConnections.forEach {
                    if (it.blind.type == ShangriLa) {
                        it.setTiltAngle(event.tiltAngle)
                        it.position.postValue(1F)
                    } else {
                        val currentPosition = it.position.value
                        val position = currentPosition?.let {
                            1 - currentPosition
                        } ?: 0f
                        it.setPositionAndTiltAngle(position, event.tiltAngle)
                    }
                }
            }

            MultiConnectEvent.StopButtonClick -> {
                logManualControl(event)
                sceneConnections.forEach {
                    it.rollerStop()
                }
            }

            is MultiConnectEvent.UpButtonClick -> {
                logManualControl(event)
                // stepUp uses TOP unless the event names another bar.
                sceneConnections.forEach {
                    it.stepUp(event.barType)
                }
            }

            is MultiConnectEvent.UpButtonLongPress -> {
                logManualControl(event)
                // On TOP, a double-servo blind moves its top bar to 1 and any other blind gets
                // rollerUp. BOTTOM moves the bottom bar to 1 minus the current top position, so a
                // top at 0.2 gives 0.8 and an unknown top gives 1. BOTH and TILT do nothing.
                when (event.barType) {
                    BarType.TOP -> {
                        sceneConnections.forEach {
                            if (it.blind.isDoubleServo()) {
                                it.setPosition(1F, BarType.TOP)
                            } else {
                                it.sendWriteCommand(rollerUp)
                            }
                        }
                    }
                    BarType.BOTTOM -> {
                        sceneConnections.forEach {
                            it.setPosition(1 - (it.position.value
                                ?: 0f), event.barType)
                        }
                    }
                    BarType.BOTH, BarType.TILT -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Sets the interactor's blind field and then invokes it inside the coroutine. The result is
     * discarded.
     */
    fun saveBlind(blind: Blind) {
        viewModelScope.launch {
            updateBlindInteractor.blind = blind
            updateBlindInteractor.invoke().also {}
        }
    }

    /**
     * Starts false. PreciseInputButtonClick sets it true, and the close and confirm events set it
     * false.
     */
    val showPrecisePositionDialog = MutableLiveData(false)

    /**
     * Wraps one Bluetooth device and the blind it drives. Every request goes through the shared
     * ConnectionManager, and device replies reach the LiveData fields below through postValue. Two
     * instances are equal when their Bluetooth addresses match.
     */
    class DeviceConnection(
        private val conMan: ConnectionManager,
        val device: Device,
        val blind: Blind,
        val setBlindNotSyncronizedInteractor: SetBlindNotSyncronizedInteractor
    ) {
        companion object {
            /**
             * Password written by handleLoginFail to recreate the blind's credentials after a
             * failed login.
             */
            const val BLIND_PASSWORD = "xxxxxx"
        }

        // conListener is registered before connect so that the connection result is received by
        // this object.
        fun connectDevice() {
            device.onConnect(conListener)
            conMan.connect(device)
        }

        // Drops the unsent request and the response listener before disconnecting. conListener
        // stays registered, so a later connectDevice reports to this object again.
        fun disconnect() {
            unsentRequest = null
            device.removeResponse(listener)
            conMan.disconnect(device)
        }

        // Removes conListener so later connection results are no longer handled here, then closes
        // the ConnectionManager. It does not disconnect by itself; disconnectAndCloseConnections
        // calls disconnect first.
        fun close() {
            unsentRequest = null
            device.removeConnect(conListener)
            conMan.close()
        }

        // conListener posts false on disconnect. The value stays null until some result is posted,
        // and isSceneConnected and logManualControl treat null as not connected.
        var connection = MutableLiveData<Boolean>()
        var response = MutableLiveData<String>()
        var isMoving = MutableLiveData<Boolean>()
        var timerSuccess = MutableLiveData<Boolean>()
        var timerCleared = MutableLiveData<Boolean>()
        // Top bar fraction as shown to the user, posted by handleMotorPositionResponse. For a
        // normal blind it is 1 minus the motor fraction: with range 100 and a raw position of 30
        // it is 0.7.
        var position = MutableLiveData<Float>()
        // Written from 0x70 replies as 1 - pos/range. For a single-bar HD3800 that value goes into
        // position instead.
        var bottomBarPosition = MutableLiveData<Float>()
        // For ShangriLa blinds it is derived from the position; for other tilt blinds it is read
        // from a status reply byte. setPosition reuses the current value when it moves a tilt
        // blind.
        var tiltAngle = MutableLiveData<Int?>()
        var battery = MutableLiveData<BlindBattery>()
        var speed = MutableLiveData<Boolean>()
        // Taken from bit 0x2 of the status byte. HD0100 and HD0101 do not update it from 0xd2
        // replies, and clearSceneConnections resets it to null.
        var hasLimits = MutableLiveData<Boolean?>()
        var timerIndexFromResponse = ObservableTimerIndex()
        // Posted from 0xd6 replies only when the index is non-zero.
        var timerIndexForBlind = MutableLiveData<Int?>()
        var factoryReset = MutableLiveData<Boolean>()
        val showSuccessSetFavorite = MutableLiveData<SingleEvent<Boolean>>()
        val showSuccessDeleteFavorite = MutableLiveData<SingleEvent<Boolean>>()
        val showSetFavoritePositionDialog = MutableLiveData<SingleEvent<Boolean>>()
        val showUpdateFavoritePositionDialog = MutableLiveData<SingleEvent<Boolean>>()
        var activateFavoritePosition = MutableLiveData<SingleEvent<Boolean>>()

        // disconnect and close set it to null. On disconnect a non-null value is only logged.
        private var unsentRequest: BluetoothRequest? = null
        // Null bytes are ignored. The decoded text is posted to response, and a decoded "Login
        // Fail" first triggers handleLoginFail.
        private val listener: ((ByteArray?) -> Unit) = { bytes: ByteArray? ->
            bytes?.also {
                Timber.d("this is bytes: $it")
                val decodedResponse = decodeResponse(it)
                if (decodedResponse == "Login Fail") {
                    handleLoginFail()
                }
                response.postValue(decodedResponse)
            }
        }
        private val conListener: ((Boolean) -> Unit) = { isConnected: Boolean ->
            if (isConnected) {
                Timber.i(" -----    We are Connected!    ----- ")
                Timber.i(" -----  To: ${device.bluetoothDevice.address}  ----- ")
                Timber.i(" -----  Name: ${device.bluetoothDevice.name}  ----- ")
                // The response and error listeners are installed on every connect, including the
                // reconnect started by the error handler.
                addListeners()
                // Notifications on the response characteristic are enabled first. Only once that
                // succeeds is the connection reported true and the login, clock and status read
                // sent (NotificationAction), so replies are not missed.
                val request = BluetoothRequest(
                    BluetoothRequest.TYPE.Notification,
                    device = device,
                    characteristic = BleCharacteristics.response,
                    callback = NotificationAction(this),
                    data = BluetoothRequest.NOTIFY.ENABLE.value
                )
                conMan.request(request)
            } else {
                // On disconnect, connection is posted false first, then the listeners are removed
                // so replies to this object stop.
                connection.postValue(false)
                Timber.w(" -----   We are Disconnected   ----- ")
                Timber.w(" ----- From: ${device.bluetoothDevice.address} ----- ")
                removeListeners()
                unsentRequest?.also { Timber.e(" ---- we have an unsent request ---- ") }
            }
        }

        // The error handler clears itself before disconnecting and reconnecting, so one error
        // starts one reconnect cycle. The reconnect reaches conListener again, which reinstalls
        // the handler through addListeners.
        private fun addListeners() {
            device.onResponse(listener)
            device.onError {
                Timber.e("OnError: $it + Device: ${device.bluetoothDevice.address}")
                device.onError(null)
                conMan.disconnect(device)
                device.errorCommand
                conMan.connect(device)
            }
        }

        private fun removeListeners() {
            device.removeResponse(listener)
            device.onError(null)
        }

        // Treats the first four bytes as a header, drops them, and branches on the next byte. A
        // reply of four bytes or fewer is returned as hex with no state change. Each branch posts
        // its side effects to the LiveData fields and returns readable text for response. An
        // unknown code is returned as hex.
        private fun decodeResponse(bytes: ByteArray): String {
            val address = device.bluetoothDevice.address
            Timber.d("$address - bytes: ${ByteUtils().toHexString(bytes)}")
            val noHeader = bytes.drop(4)
            if (noHeader.isEmpty()) return ByteUtils().toHexString(bytes)

            when (noHeader.first()) {
                (0xd1).toByte() -> {
                    // A 0xd1 reply with three bytes or fewer after the header carries no status,
                    // so the hex text is returned and no state changes.
                    if (noHeader.size <= 3 && noHeader.first() == (0xd1).toByte()) return ByteUtils().toHexString(bytes)
                    if (isMoving.value == true) {
                        isMoving.postValue(false)
                    }
                    // The status byte packs flags: bit 0x1 is reverse, 0x2 is limits, 0x4 is
                    // remote link, and bits 0x18 hold the battery. For example, 0x0A gives reverse
                    // false, limits true and battery low, because 0x0A and 0x18 is 0x08.
                    val motorRet = noHeader[1]
                    val reverse = (motorRet.toInt() and 0x1) > 0
                    val hasLimitsRet = (motorRet.toInt() and 0x2) > 0
                    val remoteLink = (motorRet.toInt() and 0x4) > 0
                    // Posts the display position and returns the raw motor position, which the
                    // text and the ShangriLa tilt below use.
                    val roundedPosition = handleMotorPositionResponse(noHeader)
                    val batteryFromResponse = mapMotorRetToBattery(motorRet)
                    hasLimits.postValue(hasLimitsRet)
                    battery.postValue(
                        BlindBattery(
                            blind.id,
                            batteryFromResponse
                        )
                    )
                    val ret = when (batteryFromResponse) {
                        Blind.BATTERY_FULL -> "normal"
                        Blind.BATTERY_LOW -> "low"
                        Blind.BATTERY_EMPTY -> "none"
                        else -> "unknown"
                    }

                    // A ShangriLa's tilt is computed from its raw position fraction. Other tilt
                    // blinds read it from byte 7 after the header as unsigned, so 0xB4 reads as
                    // 180 rather than -76.
                    if (blind.type == ShangriLa) {
                        tiltAngle.postValue(
                            blind.mapPositionToShangrilaTiltAngle(
                                roundedPosition / blind.motorType.range.toFloat()
                            )
                        )
                    } else if (blind.hasTilt) {
                        val angle = noHeader[7].toUByte().toInt()
                        tiltAngle.postValue(angle)
                    }

                    return "Position: $roundedPosition ( ${blind.motorType.range - roundedPosition} ) - Reverse: $reverse, hasLimits: $hasLimitsRet, remoteLink: $remoteLink Battery: $ret, tiltAngle: ${tiltAngle.value}"
                }
                (0xd2).toByte() -> {
                    Timber.i("Should enter here D2")
                    if (noHeader.size <= 3 && noHeader.first() == (0xd2).toByte()) return ByteUtils().toHexString(bytes)
                    if (isMoving.value == true) {
                        isMoving.postValue(false)
                    }
                    val motorRet = noHeader[1]
                    val reverse = (motorRet.toInt() and 0x1) > 0
                    val hasLimitsRet = (motorRet.toInt() and 0x2) > 0
                    val remoteLink = (motorRet.toInt() and 0x4) > 0
                    // A single-bar HD3800 reports raw position 0 here and skips
                    // handleMotorPositionResponse, so a 0xd2 reply does not update its position.
                    val roundedPosition = if (blind.motorType == HD3800 && !blind.isDoubleServo()) {
                        0
                    } else {
                        handleMotorPositionResponse(noHeader)
                    }
                    val batteryFromResponse = mapMotorRetToBattery(motorRet)

                    if (blind.motorType != HD0101 && blind.motorType != HD0100) {
                        hasLimits.postValue(hasLimitsRet)
                    }
                    battery.postValue(
                        BlindBattery(
                            blind.id,
                            batteryFromResponse
                        )
                    )
                    val ret = when (batteryFromResponse) {
                        Blind.BATTERY_FULL -> "normal"
                        Blind.BATTERY_LOW -> "low"
                        Blind.BATTERY_EMPTY -> "none"
                        else -> "unknown"
                    }

                    if (blind.type == ShangriLa) {
                        tiltAngle.postValue(blind.mapPositionToShangrilaTiltAngle(roundedPosition / blind.motorType.range.toFloat()))
                    } else if (blind.hasTilt) {
                        // In 0xd2 replies the tilt byte sits at index 5 after the header, not 7 as
                        // in 0xd1.
                        val angle = noHeader[5].toUByte().toInt()
                        tiltAngle.postValue(angle)
                    }


                    return "Position: $roundedPosition ( ${blind.motorType.range - roundedPosition} ) - Reverse: $reverse, hasLimits: $hasLimitsRet, remoteLink: $remoteLink Battery: $ret, tiltAngle: ${tiltAngle.value}"
                }

                (0xd3).toByte() -> {
                    // The status byte is compared as a signed Byte, so only 0x01 to 0x7F count as
                    // success and 0x80 to 0xFF count as failure. The same holds for the login and
                    // timer replies below.
                    return if (noHeader[2] > 0) "Created password" else "Failed to set password"
                }
                (0xd4).toByte() -> {
                    // The returned "Login Fail" text is what listener matches to start
                    // handleLoginFail.
                    return if (noHeader[2] > 0) "Login Success" else "Login Fail"
                }
                (0xd5).toByte() -> {
                    factoryReset.postValue(true)
                    return "Factory reset complete"
                }
                (0xd6).toByte() -> {
                    Timber.i("Timer index")
                    // Index 0 is logged but not posted; any other value goes to
                    // timerIndexForBlind.
                    val i = noHeader[2].toInt()
                    if (i != 0) {
                        timerIndexForBlind.postValue(i)
                    }
                    Timber.i("$address - decodeResponse: using index: $i")
                    return "Timer Index: ${noHeader[2]}"
                }
                (0xd7).toByte() -> {
                    Timber.i("Timer success d7")
                    // timerSuccess becomes true on every 0xd7 or 0xd9 reply, whether it reports
                    // success or failure; only the returned text differs. 0xd8 does the same with
                    // timerCleared.
                    timerSuccess.postValue(true)
                    return if (noHeader[2] > 0) "Timer set: Success" else "Timer set: Failed"
                }
                (0xd8).toByte() -> {
                    Timber.i("Timer cleared")
                    timerCleared.postValue(true)
                    return if (noHeader[2] > 0) "Timer delete: Success" else "Timer delete: Failed"
                }
                (0xd9).toByte() -> {
                    Timber.i("Timer success d9")
                    timerSuccess.postValue(true)
                    return if (noHeader[2] > 0) "Timer edit: Success" else "Timer edit: Failed"
                }
                (0xdb).toByte() -> {
                    // A second byte of 1 or 3 means a favourite is stored, and any other value
                    // clears the flag. A reply with no second byte leaves the flag unchanged.
                    if (noHeader.size > 1) {
                        hasFavoritePosition = noHeader[1] == 1.toByte() || noHeader[1] == 3.toByte()
                    }
                    return "Favorite position status"
                }
                (0xde).toByte() -> {
                    // Sub-codes set or clear the favourite flag and post their events, or mark the
                    // speed command acknowledged. Any other sub-code changes nothing. This branch
                    // always returns an empty string.
                    when (noHeader[1]) {
                        (0x91).toByte() -> {
                            hasFavoritePosition = true
                            showSuccessSetFavorite.postValue(SingleEvent(true))
                        }
                        (0x92).toByte() -> {
                            hasFavoritePosition = false
                            showSuccessDeleteFavorite.postValue(SingleEvent(true))
                        }
                        (0xf2).toByte(),
                        (0xe5).toByte() -> {
                            speed.postValue(true)
                        }
                    }
                    return ""
                }
                (0xb0).toByte() -> {
                    // The whole reply is read as text with the platform charset, and its first
                    // five characters, covering the header and the code byte, are dropped.
                    return "Firmware: ${String(bytes).drop(5)}"
                }
                (0x70).toByte() -> {
                    // The raw position is read as in handleMotorPositionResponse but without any
                    // direction inversion: with range 1000 and pos 250, the bottom bar fraction is
                    // 0.75.
                    val motorRange = blind.motorType.range
                    val pos = if (motorRange == 1000) noHeader.toByteArray().getShortValue(3).toInt() else noHeader[2].toInt()
                    val bottomBarPosition = 1 - (pos.toFloat() / motorRange.toFloat())
                    Timber.i(
                        "TEST motorRange = $motorRange , pos = $pos, noHeader = ${noHeader.toByteArray().getShortValue(3)},  Bottom bar position = $bottomBarPosition, "
                    )

                    if (blind.motorType == HD3800 && !blind.isDoubleServo()) {
                        this.position.postValue(bottomBarPosition)
                    } else {
                        this.bottomBarPosition.postValue(bottomBarPosition)
                    }
                    return "0x70 message received"
                }
                else -> {
                    return ByteUtils().toHexString(bytes)
                }
            }
        }

        // Marks the blind as not synchronized through the interactor. Only on Success does it
        // write the create-password command and reconnect. It runs in GlobalScope, so it outlives
        // the view model. If the device is disconnected, sendWriteCommand starts a connect instead
        // of sending.
        private fun handleLoginFail() {
            GlobalScope.launch {
                setBlindNotSyncronizedInteractor.blindId = blind.id
                val setBlindSynced = setBlindNotSyncronizedInteractor.invoke()
                when (setBlindSynced) {
                    is Success -> {
                        createPassword(BLIND_PASSWORD)
                        connectDevice()
                    }
                    else -> {}
                }
            }
        }

        // With range 1000 the raw position is a short read at offset 3 after the header; otherwise
        // it is byte 2 as a signed Int. An inverse blind shows pos/range unflipped, a ShangriLa
        // shows 1 minus its mapped relative position, and any other blind shows 1 - pos/range. For
        // example, range 1000 and pos 400 give 0.6. The raw pos is returned.
        private fun handleMotorPositionResponse(noHeader: List<Byte>): Int {
            val motorRange = blind.motorType.range
            val pos = if (motorRange == 1000) noHeader.toByteArray().getShortValue(3).toInt() else noHeader[2].toInt()
            val f = when {
                blind.isMotorDirectionInverse() -> {
                    (pos.toFloat() / motorRange.toFloat())
                }
                blind.type == ShangriLa -> {
                    1 - blind.mapPositionToRelativeShangrilaPosition(pos.toFloat() / motorRange.toFloat())
                }
                else -> {
                    1 - (pos.toFloat() / motorRange.toFloat())
                }
            }
            position.postValue(f)
            return pos
        }

        // Sends only when the device is connected. Otherwise it calls connectDevice and drops
        // these bytes, so the caller must send again after the connection is up.
        fun sendWriteCommand(bytes: ByteArray) {
            val request1 = BluetoothRequest(
                BluetoothRequest.TYPE.Write,
                device = device,
                characteristic = BleCharacteristics.command,
                callback = {},
                data = bytes
            )
            Timber.i("Timer Flow is device connected = " + device.isConnected)
            if (device.isConnected) {
                conMan.request(request1)
            } else {
                connectDevice()
            }
        }

        // Queued without any connection check, and the bytes go along as the request data.
        fun sendReadCommand(bytes: ByteArray) {
            val request = BluetoothRequest(
                BluetoothRequest.TYPE.Read,
                device = device,
                characteristic = BleCharacteristics.command,
                callback = {},
                data = bytes
            )
            conMan.request(request)
        }

        internal fun enterPassword(pwd: String) {
            sendWriteCommand(BlissCommands.login(pwd))
        }

        private fun createPassword(pwd: String) {
            sendWriteCommand(BlissCommands.createPassword(pwd))
        }

        fun rollerStop() {
            sendWriteCommand(rollerStop)
        }

        fun stepUp(barType: BarType = BarType.TOP) {
            moveStepBlinds(true, barType)
        }

        fun stepDown(barType: BarType = BarType.TOP) {
            moveStepBlinds(false, barType)
        }

        // An HD3800 with two servos uses fine roller commands for TOP and fine bottom-bar commands
        // for BOTTOM, and logs any other bar. A single-servo HD3800 always uses the bottom-bar
        // fine commands. An HD0100 moves fully to 1 or 0 instead of stepping. Any other motor uses
        // the fine roller commands.
        private fun moveStepBlinds(stepUp: Boolean, barType: BarType) {
            when (blind.motorType) {
                HD3800 -> {
                    if (blind.isDoubleServo()) {
                        when (barType) {
                            BarType.TOP -> {
                                sendWriteCommand(if (stepUp) rollerFineUp else rollerFineDown)
                            }
                            BarType.BOTTOM -> sendWriteCommand(if (stepUp) bottomBarFineUp else bottomBarFineDown)
                            else -> Timber.e("Error barType for moving blind")
                        }
                    } else {
                        sendWriteCommand(if (stepUp) bottomBarFineUp else bottomBarFineDown)
                    }
                }
                HD0100 -> {
                    setPosition(if (stepUp) 1f else 0f, BarType.TOP)
                }
                else -> {
                    sendWriteCommand(if (stepUp) rollerFineUp else rollerFineDown)
                }
            }
        }

        // Only DoubleRoller blinds get a command: a goto to tiltOpen times the range, so 0.5 with
        // range 1000 gives 500. The request is queued without a connection check, and isMoving
        // becomes true in its callback.
        fun setFabricOpen() {
            when (blind.type) {
                Venetian, ShangriLa, Duette, Roller -> {}
                DoubleRoller -> {
                    val percentage = (blind.tiltOpen * blind.motorType.range).toInt()
                    val command = percentage.toShort().getBytes()
                    val request1 = BluetoothRequest(
                        BluetoothRequest.TYPE.Write,
                        device = device,
                        characteristic = BleCharacteristics.command,
                        callback = { isMoving.postValue(true) },
                        data = gotoPrefix + command
                    )
                    conMan.request(request1)
                }
                else -> {}
            }
        }

        // Does nothing for blinds other than ShangriLa. The angle is mapped to a position
        // fraction, multiplied by the range, rounded and sent as a TOP move.
        fun setTiltAngle(tiltAngleValue: Int) {
            if (blind.type == ShangriLa) {
                val pos = (blind.mapShangrilaTiltAngleToPosition(tiltAngleValue) * blind.motorType.range).roundToInt()
                val noHeaderPosition = getPositionBytes(pos)
                val commandData = getMoveToCommandForBarType(BarType.TOP) + noHeaderPosition
                moveToPosition(commandData)
            }
        }

        // For a ShangriLa, a positive tilt takes precedence and sets the position; a tilt of 0
        // uses the mapped top position. For other blinds the position is rounded to two decimals
        // and clamped, so 0.456 with range 100 becomes 46.0, which stays a Float. The tilt is
        // clamped to the type's maximum and sent as a Short after tiltToAngle.
        fun setPositionAndTiltAngle(topBarPosition: Float, tiltAngleValue: Int) {
            if (blind.type == ShangriLa) {
                val adjustedPosition = if (tiltAngleValue > 0) {
                    blind.mapShangrilaTiltAngleToPosition(tiltAngleValue)
                } else {
                    blind.mapRelativeShangrilaPositionToAbsolutePosition(topBarPosition)
                }
                val pos = (adjustedPosition * blind.motorType.range).roundToInt()
                val noHeaderPosition = getPositionBytes(pos)
                val commandData = getMoveToCommandForBarType(BarType.TOP) + noHeaderPosition
                moveToPosition(commandData)
            } else {
                val roundedPosition = topBarPosition.roundToNumberOfDecimals(2)
                val clampedPosition = roundedPosition.coerceIn(0f, 1f)
                val topBarRelativePosition = clampedPosition * blind.motorType.range
                val topBarPositionBytes = topBarRelativePosition.getBytes()
                val convertedTiltAngle = tiltAngleValue.coerceIn(0, blind.type.maxTiltAngle).toShort().getBytes()
                val command = tiltToAngle + topBarPositionBytes + convertedTiltAngle
                moveToPosition(command)

            }
        }

        // Both fractions are clamped, multiplied by the range and rounded, and sent as Shorts
        // after moveBothBars, with no direction inversion. For example, 0.25 and 0.8 with range
        // 1000 give 250 and 800.
        fun setPosition(fractionTop: Float, fractionBottom: Float) {
            val topBarPosition = fractionTop.coerceIn(0f, 1f)
            val bottomBarPosition = fractionBottom.coerceIn(0f, 1f)
            val pos1 =
                (topBarPosition * blind.motorType.range).roundToInt().toShort().getBytes()
            val pos2 =
                (bottomBarPosition * blind.motorType.range).roundToInt().toShort().getBytes()
            moveToPosition(getMoveToCommandForBarType(BarType.BOTH) + pos1 + pos2)
        }

        // The fraction is clamped and, for an inverse motor, flipped: 0.3 with range 100 becomes
        // 0.7 and then 70. If the shown value already equals 1 - fraction exactly, on a blind
        // other than ShangriLa, no command is sent and only isMoving is cleared. A blind with a
        // tilt angle and a known tilt moves through setPositionAndTiltAngle to keep its tilt. Any
        // other blind gets a plain move.
        fun setPosition(fraction: Float, barType: BarType) {

            val inverse = blind.isMotorDirectionInverse()
            val position = if (inverse) 1 - fraction.coerceIn(0f, 1f) else fraction.coerceIn(0f, 1f)
            val numericPosition = (blind.motorType.range * position).roundToInt()
            val noHeaderPosition = getPositionBytes(numericPosition)
            val currentPosition = when (barType) {
                BarType.TOP -> this.position.value
                BarType.BOTTOM -> this.bottomBarPosition.value
                else -> {
                    Timber.e("Set position for unknown or unimplemented BarType")
                    // TILT and BOTH have no single-bar move, so the request is logged and nothing
                    // is sent.
                    return
                }
            }

            val currentTiltAngle = tiltAngle.value
            if (currentPosition == 1 - fraction && blind.type != ShangriLa) {
                isMoving.postValue(false)
            } else if (!blind.hasTiltAngle || currentTiltAngle == null) {
                val commandData = getMoveToCommandForBarType(barType) + noHeaderPosition
                moveToPosition(commandData)
            } else {
                // The expected position is shown at once, before setPositionAndTiltAngle sends the
                // command.
                this.position.postValue(1 - position)
                setPositionAndTiltAngle(fraction, currentTiltAngle)
            }
        }

        // With range 1000 the position is written as a Short; any other range writes it as one
        // byte, so 70 becomes a single byte 70.
        private fun getPositionBytes(pos: Int): ByteArray {
            return if (blind.motorType.range == 1000) pos.toShort().getBytes() else byteArrayOf(
                pos.toByte()
            )
        }

        // Works like sendWriteCommand but sets isMoving true in the request callback. When the
        // device is disconnected, the command is dropped and a connect is started.
        private fun moveToPosition(commandData: ByteArray) {
            if (device.isConnected) {
                val request1 = BluetoothRequest(
                    BluetoothRequest.TYPE.Write,
                    device = device,
                    characteristic = BleCharacteristics.command,
                    callback = { isMoving.postValue(true) },
                    data = commandData
                )
                conMan.request(request1)
            } else {
                connectDevice()
            }
        }

        // A double-servo blind moves its top bar with topToPosition; any other blind uses
        // gotoPrefix.
        private fun getMoveToCommandForBarType(barType: BarType) = when (barType) {
            BarType.TOP -> if (blind.isDoubleServo()) topToPosition else gotoPrefix
            BarType.BOTTOM -> bottomToPosition
            BarType.BOTH -> moveBothBars
            BarType.TILT -> tiltToAngle
        }

        // Starts false until a 0xdb or 0xde reply reports the blind's favourite state.
        var hasFavoritePosition = false

        // Sends nothing when the top position is unknown, or when the bottom position is unknown
        // on a double-servo blind. Shown fractions go back to motor units as range - fraction ×
        // range, so top 0.25 with range 1000 gives 750. A double-servo single-bar blind sends the
        // top value twice. An inverse blind uses fraction × range directly, and a ShangriLa uses
        // its tilt when that is positive. Blinds with a tilt angle append the tilt as one byte.
        fun setFavoritePosition() {
            val range = blind.motorType.range
            val topBarPosition = position.value ?: return
            val tiltAngleValue = tiltAngle.value ?: 0
            if (blind.isDoubleServo()) {
                val bottomBarPosition = bottomBarPosition.value ?: return
                this.sendWriteCommand(gen2SetFavoritePosition + ((range - (topBarPosition * range)).getBytes()) + ((range - (bottomBarPosition * range)).getBytes()))
            } else if (blind.isDoubleServoSingleBar()) {
                this.sendWriteCommand(gen2SetFavoritePosition + ((range - (topBarPosition * range)).getBytes()) + ((range - (topBarPosition * range)).getBytes()))
            } else {
                val position = when {
                    blind.isMotorDirectionInverse() -> (topBarPosition * range)
                    blind.type == ShangriLa -> {
                        if (tiltAngleValue > 0) {
                            blind.mapShangrilaTiltAngleToPosition(tiltAngleValue) * blind.motorType.range
                        } else {
                            blind.mapRelativeShangrilaPositionToAbsolutePosition(1 - topBarPosition) * blind.motorType.range
                        }
                    }
                    else -> (range.toFloat() - (topBarPosition * range))
                }

                val commandData =
                    if (blind.hasTiltAngle) {
                        gen2SetFavoritePosition + position.getBytes() + tiltAngleValue.toByte()
                    } else {
                        gen2SetFavoritePosition + position.getBytes()
                    }
                this.sendWriteCommand(commandData)
            }
        }

        fun activateFavoritePosition() {
            this.sendWriteCommand(gen2ActivateFavoritePosition)
        }

        fun deleteFavoritePosition() {
            this.sendWriteCommand(gen2DeleteFavoritePosition)
        }

        // Writes readStatus; any reply arrives through listener and decodeResponse.
        internal fun getStatus() {
            sendWriteCommand(readStatus)
        }

        internal fun setInternalClock() {
            sendWriteCommand(BlissCommands.setInternalClock())
            return
        }

        // Uses bits 0x18 of the status byte. 0x12 gives 0x10, which is EMPTY. When both bits are
        // set the result is -1, which decodeResponse shows as "unknown".
        private fun mapMotorRetToBattery(ret: Byte): Int {
            return when (ret.toInt() and 0x18) {
                0x00 -> Blind.BATTERY_FULL
                0x08 -> Blind.BATTERY_LOW
                0x10 -> Blind.BATTERY_EMPTY
                else -> -1
            }
        }

        // Sends one delete command for each index from 1 to 16 without waiting for replies, and
        // always returns 16. While disconnected, each write only starts a connect.
        fun clearAllTimers(): Int {
            var index = 0
            (1 until 17).forEach { timerIndex ->
                this.deleteTimerOnBlind(timerIndex)
                index++
            }
            return index
        }

        fun deleteTimerOnBlind(timerIndex: Int) {
            Timber.i("Clearing timer-$timerIndex")
            this.sendWriteCommand(BlissCommands.deleteTimer(timerIndex))
        }

        fun getIndexAvailableOnBlindForTimer() {
            this.sendWriteCommand(timerIndex)
        }

        // Identity rests on the Bluetooth address alone, matching hashCode, so sets of connections
        // treat two objects for one device as the same.
        override fun equals(other: Any?): Boolean {
            if (other is DeviceConnection) {
                return device.bluetoothDevice.address == other.device.bluetoothDevice.address
            }
            return false
        }

        override fun hashCode(): Int {
            return device.bluetoothDevice.address.hashCode()
        }

        // Parses the timer's time text into a Calendar, builds the day mask and takes the slot
        // index from blindIndex before building the message.
        fun addTimer(timer: Timer, settings: ArrayList<SceneSettings>) {
            Timber.v("${device.bluetoothDevice.address} - timer: $timer")
            this.addTimer(
                     Utils.parseTime(timer.time),
                    settings,
                    timer.days.makeDayMask(),
                    timer.blindIndex.index
                )
        }

        // timerSuccess is posted false first, so the true from a later 0xd7 reply marks a new
        // result. The message is a fixed header, then the slot index, day mask, hour, minute and
        // second from the calendar, then the position bytes.
        private fun addTimer(
            calendar: Calendar,
            settings: ArrayList<SceneSettings>,
            dayMask: Byte,
            index: Int
        ) {
            timerSuccess.postValue(false)
            val hours = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)
            val seconds = calendar.get(Calendar.SECOND)
            val commandDataPositions = timerPositionBytes(settings, blind)
            val commandData = byteArrayOf(
                (0xff).toByte(),
                (0x78).toByte(),
                (0xea).toByte(),
                (0x41).toByte(),
                (0x03).toByte(),
                (0x00).toByte(),
                index.toByte(),
                (0xb2).toByte(),
                (0x3f).toByte(),
                dayMask,
                hours.toByte(),
                minutes.toByte(),
                seconds.toByte(),
            ) + commandDataPositions
            Timber.i(
                "Add Timer Flow is device message $" + ByteUtils().toHexString(commandData) + " === " + device.isConnected
            )
            this.sendWriteCommand(commandData)
        }

        fun editTimer(timer: Timer, settings: ArrayList<SceneSettings>) {
            Timber.v("${device.bluetoothDevice.address} - timer: $timer")
            this.editTimer(
                Utils.parseTime(timer.time),
                settings,
                timer.days.makeDayMask(),
                timer.blindIndex.index
            )
        }

        private fun editTimer(
            calendar: Calendar,
            settings: ArrayList<SceneSettings>,
            dayMask: Byte,
            index: Int
        ) {
            timerSuccess.postValue(false)
            val hours = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)
            val seconds = calendar.get(Calendar.SECOND)
            val commandDataPositions = timerPositionBytes(settings, blind)
            // This byte list matches the one in addTimer except for the sixth byte.
            val commandData = byteArrayOf(
                (0xff).toByte(),
                (0x78).toByte(),
                (0xea).toByte(),
                (0x41).toByte(),
                (0x03).toByte(),
                (0x02).toByte(),
                index.toByte(),
                (0xb2).toByte(),
                (0x3f).toByte(),
                dayMask,
                hours.toByte(),
                minutes.toByte(),
                seconds.toByte(),
            ) + commandDataPositions
            Timber.i(
                "Edit Timer Flow is device message $" + ByteUtils().toHexString(commandData) + " === " + device.isConnected
            )
            this.sendWriteCommand(commandData)
        }

        // When several settings name the same bar, the last one wins, and a TOP value is flipped
        // for inverse motors. A bar with no setting adds no bytes, so the length varies. The tilt
        // value is cast straight to a byte without scaling. A double-servo single-bar blind sends
        // the top bytes twice and drops the bottom and tilt. For example, range 100 with top 0.4
        // and bottom 0.9 gives 40 then 90.
        private fun timerPositionBytes(settings: ArrayList<SceneSettings>, blind: Blind): ByteArray {
            var topPosition: Float? = null
            var bottomPosition: Float? = null
            var tiltPosition: Float? = null
            settings.forEach {
                when (it.bar) {
                    BarType.TOP -> {
                        topPosition =
                            if (blind.isMotorDirectionInverse()) 1 - it.percentage else it.percentage
                    }
                    BarType.BOTTOM -> {
                        bottomPosition = it.percentage
                    }
                    BarType.TILT -> {
                        tiltPosition = it.percentage
                    }
                    BarType.BOTH -> {}
                }
            }
            val shangrilaTopPosition = if (blind.hasTiltAngle) {
                topPosition?.roundToNumberOfDecimals(2)
            } else {
                topPosition
            }
            val pos1 = shangrilaTopPosition?.let { getPositionBytes((it * blind.motorType.range).roundToInt()) }
                ?: byteArrayOf()
            val pos2 = bottomPosition?.let { getPositionBytes((it * blind.motorType.range).roundToInt()) }
                ?: byteArrayOf()
            val pos3 = tiltPosition?.let { byteArrayOf(it.toInt().toByte()) }
                ?: byteArrayOf()
            return when (blind.isDoubleServoSingleBar()) {
                true -> pos1 + pos1
                false -> pos1 + pos2 + pos3
            }
        }

        // setChanged must come before notifyObservers, because java.util.Observable notifies only
        // when it is marked changed. Observers run at once on the thread that sets value.
        inner class ObservableTimerIndex : Observable() {
            var value: Byte = 0
                set(value) {
                    field = value
                    this.setChanged()
                    this.notifyObservers()
                }
        }
    }
}
