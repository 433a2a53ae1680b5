/*
 * Runs the step of adding a blind that finds and identifies it. A MAC address comes from a scanned
 * code or from a Bluetooth scan hit. It is checked against blinds already stored in rooms, and if
 * it is new, the inner JogConnection connects to it. After connecting, and only if the motor brand
 * matches the app's brand, the connection enables notifications, logs in and sends a chain of
 * commands. Each decoded reply fills blindToAdd with type, IDs, speed, favorite positions or tilt.
 * Results reach the UI through uiState, and only one JogConnection is held at a time.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindSpeedOptions
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.FavoritePosition
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.brand
import nl.rendalio.bliss.models.createPassword
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.models.getConfiguredBlindType
import nl.rendalio.bliss.models.login
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.util.BleCharacteristics
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.ByteUtils
import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.connection.BluetoothRequest
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.scan.ScanCallback
import nl.rendalio.bluetooth.scan.ScanManager

import timber.log.Timber

/**
 * Acts as its own ScanCallback, so hits from startScan and from the MAC-filtered scan in
 * addJogDeviceAndConnect both return through onDeviceFound, onError and onScanFinished.
 */
class ScanContinuousViewModelBliss @Inject constructor(
    private val trackingManager: TrackingManager,
    internal val scanManager: ScanManager,
    private val conMan: ConnectionManager,
    private val getRoomsInteractor: GetRoomsInteractor,
) : ViewModel(), ScanCallback {

    /**
     * The blind under setup. Each addJogDeviceAndConnect replaces it, mapStatusIDs replaces it
     * with a copy, and decodeResponse changes its speed, favorites and tilt in place.
     */
    var blindToAdd: Blind? = null

    /**
     * Set only by the filtered scan in addJogDeviceAndConnect; startScan leaves it false, so
     * addJogDeviceAndConnect does not stop a general scan.
     */
    private var isScanning = false

    private var jogConnection: JogConnection? = null

    internal val _uiState =
        MutableStateFlow<ScanBlindState>(ScanBlindState.Initial)
    val uiState = _uiState.asStateFlow()

    /**
     * Every blind of every room, paired with its room; deviceScanned checks new MACs against this
     * list.
     */
    val knownDevices = mutableStateListOf<Pair<Blind, Room>>()

    /**
     * Permissions
     */
    val visiblePermissionDialogQueue = mutableStateListOf<String>()

    /**
     * Allows one reconnect from onScanFinished; reset to true whenever a direct connection starts
     * and cleared when the retry is used.
     */
    private var shouldRetryBlindScanning = true
    /**
     * Bound to the main looper, so the timeout lambda posted in addJogDeviceAndConnect runs on the
     * main thread.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * The motor type comes from the Bluetooth device name, while the Blind's name comes from
     * Device.name; connecting starts at once.
     */
    override fun onDeviceFound(device: Device) {
        with(device) {
            Blind(
                mac = bluetoothDevice.address,
                name = name,
                motorType = MotorType.findByName(bluetoothDevice.name)
            )
        }.let { blind ->
            addJogDeviceAndConnect(blind)
        }
    }

    /**
     * Every error shows BlindNotFound; only code 2 also restarts the adapter.
     */
    override fun onError(code: Int) {
        Timber.e("Error: $code")
        _uiState.value = ScanBlindState.BlindNotFound

        if (code == 2)
            scanManager.restartAdapter()
    }

    /**
     * With a blindToAdd and the retry still allowed, this reconnects once and returns before
     * BlindNotFound. If that retry finds the device type unknown again, it scans again with the
     * flag still false, so the next finish shows BlindNotFound.
     */
    override fun onScanFinished() {
        Timber.i("Scan Finished!")
        isScanning = false
        scanManager.finishScanning()

        // Retry connecting once to the blind we found if the first connection fails
        if (shouldRetryBlindScanning) {
            blindToAdd?.let {
                shouldRetryBlindScanning = false
                addJogDeviceAndConnect(it)
                return
            }
        }

        _uiState.value = ScanBlindState.BlindNotFound
    }

    fun logBlindSetupFlow(step: String) {
        trackingManager.logBlindSetupFlow(step)
    }

    /**
     * Permissions
     */
    fun dismissPermissionDialog() {
        // Precondition: the queue is not empty, since removeFirst throws NoSuchElementException on
        // an empty list.
        visiblePermissionDialogQueue.removeFirst()
    }

    fun onPermissionResult(
        permission: String,
        isGranted: Boolean
    ) {
        // Only denied permissions are queued, each at most once, so repeated denials do not stack
        // the same dialog.
        if (!isGranted && !visiblePermissionDialogQueue.contains(permission)) {
            visiblePermissionDialogQueue.add(permission)
        }
    }

    fun loadBlinds() {
        viewModelScope.launch {
            val result = getRoomsInteractor()
            // On failure the list keeps its earlier contents and only the state changes to
            // NetworkError.
            if (result is Success) {
                knownDevices.clear()
                // toSet drops pairs that are equal, so a blind listed twice in the same room
                // appears once.
                knownDevices.addAll(
                    result.data.flatMap { room -> room.blinds.map { blind -> Pair(blind, room) } }
                        .toSet().toMutableStateList()
                )
            } else {
                _uiState.value = ScanBlindState.NetworkError
            }
        }
    }

    fun onCloseExistingBlindDialog() {
        removeJogDevice()
        _uiState.value = ScanBlindState.Initial
    }

    fun deviceScanned(mac: String) {
        Timber.d("QR: $mac")
        logBlindSetupFlow("Find moving blind")
        // Uppercased with a fixed locale so the result does not depend on the device language;
        // findKnownBlind compares MACs exactly.
        val tempBlind = Blind(
            mac = mac.uppercase(Locale.US),
            name = "unknown",
            motorType = MotorType.UNKNOWN
        )
        // A known MAC shows ExistingBlind without connecting; only an unknown MAC starts a
        // connection.
        findKnownBlind(tempBlind)?.let {
            _uiState.value = ScanBlindState.ExistingBlind
        } ?: run {
            _uiState.value = ScanBlindState.ScanningBlind
            addJogDeviceAndConnect(tempBlind)
        }
    }

    private fun findKnownBlind(blind: Blind): Pair<Blind, Room>? {
        return knownDevices.firstOrNull { it.first.mac == blind.mac }
    }

    fun juggle() {
        // Sent only while a connection object exists; if the device is disconnected,
        // sendWriteCommand reconnects and this command is not sent.
        jogConnection?.sendWriteCommand(BlissCommands.speed100)
    }

    fun connectJogDevice() {
        jogConnection?.connectDevice()
    }

    fun addJogDeviceAndConnect(blind: Blind) {
        _uiState.value = ScanBlindState.ScanningBlind

        // Stops a running filtered scan, so scanning does not go on while the direct connection is
        // made.
        if (isScanning) {
            scanManager.stopScanning()
            isScanning = false
        }

        // Remove first to be sure device is clean
        if (jogConnection != null)
            // Closes the earlier connection so its listeners cannot change state for the new
            // blind.
            removeJogDevice()

        val device = BluetoothHelper().getDevice(blind.mac)

        val deviceType = device.bluetoothDevice.type
        blindToAdd = blind

        // Replaces the motor type with one found from the Bluetooth name. If that throws, the
        // blind keeps its earlier type, for example UNKNOWN from deviceScanned.
        try {
            blindToAdd?.motorType = MotorType.findByName(device.bluetoothDevice.name)
            Timber.i("@@@@@@@@@@@@@@@@ Blind to add = $blindToAdd , name = ${device.bluetoothDevice.name}")
        } catch (e: Exception) {
            Timber.e("Could not find the name of bluetooth device in ScanContinuousViewModel with exception $e")
        }

        Timber.w("DeviceType: $deviceType")
        // An unknown type means Android has no type recorded for this address. A scan filtered on
        // the MAC runs first, and its hit returns through onDeviceFound to this method.
        if (deviceType == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            scanManager.setFilters(mac = blind.mac)
            scanManager.startScan(this)
            isScanning = true
        } else {

            shouldRetryBlindScanning = true
            JogConnection(conMan, device).apply {
                jogConnection = this
                // connectDevice registers conListener before connecting, so the rest of the setup
                // runs from the connection callback.
                connectDevice()
            }

            // A blind that has not answered 12 seconds after the connect attempt is not found; a
            // blind found, refused or dismissed meanwhile keeps its state.
            retryHandler.postDelayed({
                if (_uiState.value == ScanBlindState.ScanningBlind) _uiState.value = ScanBlindState.BlindNotFound
            }, 12000L)
        }
    }

    /**
     * Does not remove the response and error listeners; those are removed only when a disconnect
     * event reaches conListener.
     */
    private fun removeJogDevice() {
        jogConnection?.close()
        jogConnection = null
    }

    /**
     * Runs an unfiltered scan on the IO dispatcher; setFilters with no arguments clears any MAC
     * filter left from addJogDeviceAndConnect.
     */
    fun startScan() {
        val scanCallback = this
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                scanManager.setFilters()
                scanManager.startScan(scanCallback)
            }
        }
    }

    fun dismissJogDialog() {
        removeJogDevice()
        _uiState.value = ScanBlindState.Initial
    }

    /**
     * Inner, so its callbacks write the outer _uiState and blindToAdd directly.
     */
    inner class JogConnection(
        private val conMan: ConnectionManager,
        val device: Device
    ) {

        /**
         * Counts juggle-done replies since the last notification callback, which resets it to
         * zero.
         */
        private var moves = 0

        private val conListener: (Boolean) -> Unit = { connected ->
            if (connected) {
                Timber.i(" -----    We are Connected!    ----- ")
                Timber.i(" -----  To: ${device.bluetoothDevice.address}  ----- ")
                Timber.i(" -----  To: ${device.bluetoothDevice.name}  ----- ")

                val type: MotorType = MotorType.findByName(device.bluetoothDevice.name)

                // A motor of another brand is disconnected at once and shown as BlindNotSupported,
                // so no listeners are added for it.
                if (Brand.supportedMotorType == type.brand) {
                    addListeners()

                    // The callback of this request creates the password, logs in, and then sends
                    // the first command for the motor's generation.
                    conMan.request(
                        BluetoothRequest(
                            type = BluetoothRequest.TYPE.Notification,
                            device = device,
                            characteristic = BleCharacteristics.response,
                            callback = {
                                Timber.i(" ----     Notification!     ----")

                                createPassword("xxxxxx")
                                enterPassword("xxxxxx")

                                moves = 0
                                Timber.i("Get DEVICE = ================= ${device.bluetoothDevice} , name = ${device.name}")

                                if (type.generation == MotorTypeGeneration.SECOND) {
                                    // Second-generation motors start the chain: IDs, then speed
                                    // status, then favorite positions, then speed100 and
                                    // BlindFound. Other motors go straight to speed100 and wait
                                    // for the juggle-done reply.
                                    sendWriteCommand(BlissCommands.idStatus)
                                } else {
                                    sendWriteCommand(BlissCommands.speed100)
                                }
                            },
                            data = BluetoothRequest.NOTIFY.ENABLE.value
                        )
                    )
                } else {
                    _uiState.value = ScanBlindState.BlindNotSupported
                    disconnect()
                }
            } else {
                Timber.w(" -----   We are Disconnected   ----- ")
                Timber.w(" ----- From: ${device.bluetoothDevice.address} ----- ")
                // Dropping the listeners on disconnect stops replies and errors from a lost link
                // from reaching the state.
                removeListeners()
            }
        }

        private val listener: (ByteArray?) -> Unit = { value ->
            value?.let {
                // "DA", "DB" and JUGGLE_DONE are labels returned by decodeResponse. An empty
                // label, or any other raw hex text, falls through to the ignored branch.
                val decodedResponse = decodeResponse(value)
                Timber.i("decodedResponse = $decodedResponse")
                when {
                    // Raw hex replies that start with this prefix carry the ID list.
                    decodedResponse.startsWith("[FF 01 02 03 DC") -> {
                        mapStatusIDs(decodedResponse)
                    }
                    decodedResponse == "DA" -> {
                        checkFavoritePosition()
                    }
                    decodedResponse == "DB" -> {
                        sendWriteCommand(BlissCommands.speed100)
                        _uiState.value = ScanBlindState.BlindFound
                    }
                    decodedResponse == JUGGLE_DONE -> {
                        _uiState.value = ScanBlindState.BlindFound
                    }
                    else -> {
                        //ignore for the rest
                    }
                }
            }
        }

        private fun checkFavoritePosition() {
            sendWriteCommand(BlissCommands.gen2FavoritePositionStatus)
        }

        private fun mapStatusIDs(decodedResponse: String) {
            // For example, "[FF 01 02 03 DC 1 2 3 4 5]" becomes [1, 2, 3, 4, 5]. Values after the
            // fifth are ignored.
            val ids = decodedResponse.removePrefix("[FF 01 02 03 DC ")
                .removeSuffix("]")
                .split(" ")
                .map { it.toInt() }
            if (ids.size < 5) {
                this@ScanContinuousViewModelBliss._uiState.value = ScanBlindState.BlindNotSupported
                return
            }
            val productId = ids[0]
            val modelId = ids[1]
            val maxLimitId = ids[2]
            val customerId = ids[3]
            val appId = ids[4]

            Timber.i("Product id = $productId; Model id = $modelId; Maximum limit id = $maxLimitId; Customer id = $customerId; App id $appId")
            val blindType = this@ScanContinuousViewModelBliss.blindToAdd?.motorType
                ?.getConfiguredBlindType(
                    productId,
                    modelId
                )

            // Null means the motor type has no configured blind type for this product and model,
            // or blindToAdd is unset.
            if (blindType != null) {
                Timber.i("Returned blindType = $blindType")

                this@ScanContinuousViewModelBliss.blindToAdd = this@ScanContinuousViewModelBliss.blindToAdd!!.copy(
                    type = blindType,
                    productId = productId,
                    motorFactoryId = modelId,
                    customerId = customerId,
                    appId = appId
                )
                // The next step of the chain; its reply decodes to "DA".
                sendWriteCommand(BlissCommands.gen2SpeedStatus)
            } else {
                this@ScanContinuousViewModelBliss._uiState.value = ScanBlindState.BlindNotSupported
            }
        }

        fun connectDevice() {
            device.onConnect(conListener)
            conMan.connect(device)
        }

        fun disconnect() {
            conMan.disconnect(device)
        }

        fun close() {
            // The connect listener is removed first, so a late connection event does not act on
            // this dropped connection.
            device.removeConnect(conListener)
            conMan.close()
        }

        private fun addListeners() {
            device.onResponse(listener)
            // On any device error, the same device is disconnected and connected again.
            device.onError {
                Timber.e("OnError: $it")
                conMan.disconnect(device)
                conMan.connect(device)
            }
        }

        private fun removeListeners() {
            device.apply {
                removeResponse(listener)
                onError(null)
            }
        }

        private fun decodeResponse(value: ByteArray): String {
            // The first four bytes are a header. The first byte after them selects the kind of
            // reply, and a reply of four bytes or fewer becomes plain hex.
            val response = value.drop(4)
            if (response.isEmpty()) return ByteUtils().toHexString(value)

            return when (response.first()) {
                0xD2.toByte() -> JUGGLE_DONE.also { moves++ }
                0xDA.toByte() -> {
                    val speedOptions = BlindSpeedOptions.values()
                    // Bytes are signed, so values of 0x80 or more turn negative, and getOrNull
                    // gives null for them as for any index past the options.
                    val manualOption = response.getOrNull(1)?.let { speedOptions.getOrNull(it.toInt()) }
                    val timerOption = response.getOrNull(2)?.let { speedOptions.getOrNull(it.toInt()) }
                    // Exactly four bytes after the header, with both indexes valid, are needed;
                    // otherwise "" makes the listener ignore the reply.
                    if (response.size == 4 && manualOption != null && timerOption != null) {
                        //we received a state so change the state of the blind for the ui.
                        this@ScanContinuousViewModelBliss.blindToAdd?.speed?.apply {
                            manual = manualOption
                            timer = timerOption
                        }
                        "DA"
                    } else {
                        ""
                    }
                }
                0xDB.toByte() -> {
                    if (response.size > 1) {
                        // Flag 1 or 3 carries favorites and 2 or 3 carries tilt, so 3 fills both.
                        // Percent bytes become fractions: a byte of 50 stores 0.5.
                        if (response[1] == 0x01.toByte() || response[1] == 0x03.toByte()) {
                            val blind = this@ScanContinuousViewModelBliss.blindToAdd
                            // A double-servo blind needs more than five bytes and takes TOP from
                            // byte 2 and BOTTOM from byte 5. Any other blind needs only byte 2.
                            if (blind != null && blind.isDoubleServo()) {
                                if (response.size > 5) {
                                    blind.favoritePositions?.add(
                                        FavoritePosition(
                                            BarType.TOP,
                                            response[2].toFloat() / 100
                                        )
                                    )
                                    blind.favoritePositions?.add(
                                        FavoritePosition(
                                            BarType.BOTTOM,
                                            response[5].toFloat() / 100
                                        )
                                    )
                                }
                            } else if (response.size > 2) {
                                blind?.favoritePositions?.add(
                                    FavoritePosition(
                                        BarType.TOP,
                                        response[2].toFloat() / 100
                                    )
                                )
                            }
                        }

                        if ((response[1] == 0x02.toByte() || response[1] == 0x03.toByte()) && response.size > 5) {
                            this@ScanContinuousViewModelBliss.blindToAdd
                                ?.tiltOpen = response[5].toFloat() / 100
                        }
                    } else {
                        // A DB reply with no flag byte is ignored, so no favorite request follows
                        // and BlindFound is not set.
                        return ""
                    }
                    "DB"
                }
                else -> ByteUtils().toHexString(value)
            }
        }

        private fun createPassword(pwd: String) {
            sendWriteCommand(BlissCommands.createPassword(pwd))
        }

        private fun enterPassword(pwd: String) {
            sendWriteCommand(BlissCommands.login(pwd))
        }

        fun sendWriteCommand(bytes: ByteArray) {
            // When disconnected, the bytes are not queued; only a reconnect starts, and the caller
            // must send again.
            if (device.isConnected) {
                conMan.request(
                    BluetoothRequest(
                        type = BluetoothRequest.TYPE.Write,
                        device = device,
                        characteristic = BleCharacteristics.command,
                        callback = { },
                        data = bytes
                    )
                )
            } else {
                connectDevice()
            }
        }
    }

    companion object {
        /**
         * A label, not device data, so listener never compares it against raw hex text.
         */
        private const val JUGGLE_DONE = "Juggle done"
    }
}
