/*
 * Runs a ten-second low-latency BLE scan and reports each device once to a ScanCallback. startScan
 * stores the callback, starts the platform scanner with the filters from setFilters, arms a
 * timeout that stops the scan and calls onScanFinished, and reports bonded devices straight away.
 * The platform calls onScanResult for each advertisement, and a device is reported only if it is
 * in neither the per-scan list nor the bonded list. A broadcast receiver restarts the scan when
 * the adapter reports it is on again. finishScanning unregisters that receiver and clears both
 * lists.
 */
package dk.taltaren.blue.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import dk.taltaren.blue.Device

import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

import timber.log.Timber

class ScanManager(val context: Context) : android.bluetooth.le.ScanCallback() {

    /**
     * Set by startScan and read by the scan and receiver callbacks, so startScan must run before
     * any of them, or this lateinit access throws.
     */
    private lateinit var callback: ScanCallback

    /**
     * Guards stopScanning so that stopping twice, or before starting, does nothing; it is set even
     * when no LE scanner was available.
     */
    private var isScanning = false

    var enableLogging = true
    var enableDetailLogging = false

    private val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private val scanSettings: ScanSettings =
        ScanSettings
                .Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
    /**
     * Replaced by setFilters and passed to the scanner on each startScan, so changes apply only to
     * the next scan; an empty list means no filtering.
     */
    private val scanFilters: ArrayList<ScanFilter> = arrayListOf()
    /**
     * Devices found by the current scan; cleared on each startScan so a new scan reports them
     * again.
     */
    private val unknownDevices: LinkedList<BluetoothDevice> = LinkedList()
    /**
     * Bonded devices, kept across scans until finishScanning; they are reported from startScan and
     * skipped in onScanResult.
     */
    private val knownDevices: LinkedList<BluetoothDevice> = LinkedList()
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * ScanManager.
     */
    private val timeoutHandler: Handler = Handler()

    fun setFilters(fullName: String? = null, mac: String? = null) {

        // Each given value becomes its own filter; with both null the list ends up empty.
        val filters: ArrayList<ScanFilter> = arrayListOf()
        if (fullName != null) {
            filters.add(ScanFilter.Builder().setDeviceName(fullName).build())
        }
        if (mac != null) {
            // The platform rejects lowercase addresses, so for example aa:bb:cc:dd:ee:ff becomes
            // AA:BB:CC:DD:EE:FF.
            filters.add(ScanFilter.Builder().setDeviceAddress(mac.toUpperCase(Locale.ROOT)).build())
        }

        this.scanFilters.clear()
        this.scanFilters.addAll(filters)
    }

    fun startScan(callback: ScanCallback) {
        this.callback = callback

        // Listens for adapter state changes so the scan can restart after the adapter comes back
        // on.
        context.registerReceiver(adapterReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        unknownDevices.clear()

        // The LE scanner is null while Bluetooth is off, and in that case no platform scan starts.
        if(this.bluetoothAdapter.bluetoothLeScanner != null) this.bluetoothAdapter.bluetoothLeScanner.startScan(scanFilters, scanSettings, this)
        this.isScanning = true

        // Cancels any pending timeout from an earlier start so this scan gets a full 10 000 ms
        // before onScanFinished fires.
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed({
            stopScanning()
            if (enableLogging) Timber.v("Scan done, found ${unknownDevices.size} devices")
            callback.onScanFinished()
        }, 10 * 1000L)

        // Bonded devices are reported directly, without waiting for an advertisement, on every
        // start including restarts.
        getPairedDevices()
        knownDevices.forEach {
            callback.onDeviceFound(Device(it))
        }

    }

    fun stopScanning() {
        if (this.isScanning) {
            // Cancelling the timeout means a manual stop never leads to onScanFinished.
            timeoutHandler.removeCallbacksAndMessages(null)
            if(this.bluetoothAdapter.bluetoothLeScanner != null) this.bluetoothAdapter.bluetoothLeScanner.stopScan(this)
            this.isScanning = false
        }
    }

    fun finishScanning() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; it is ignored so this can run without a prior startScan.
            context.unregisterReceiver(adapterReceiver)
        }catch (e: IllegalArgumentException){

        }

        stopScanning()
        unknownDevices.clear()
        knownDevices.clear()
    }

    fun restartAdapter() {
        if (enableLogging) Timber.w("Attempting restart of BT adapter")
        stopScanning()
        // Only disables the adapter; the scan resumes through adapterReceiver once the adapter
        // reports STATE_ON again.
        bluetoothAdapter.disable()

    }

    private val adapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (enableLogging) Timber.w("Received broadcast: ${intent?.action} ${intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)}")
            intent?.run {
                if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {

                    val extraState = getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)

                    // Adapter restart
                    when (extraState) {
                        BluetoothAdapter.STATE_ON -> {
                            // Restart scanning
                            if (bluetoothAdapter.isEnabled) {
                                // Reuses the callback from the last startScan, which also
                                // registers this receiver again and reports the bonded devices
                                // again.
                                startScan(callback)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getPairedDevices() {
        val devices = bluetoothAdapter.bondedDevices
        devices.forEach { device ->
            if (!knownDevices.contains(device)) {
                knownDevices.add(device)
                if (enableLogging) Timber.i("Loaded bonded device:  ${device.address} ${device.name}")
            }
        }
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)

        if (result == null) return

        val logBuilder: StringBuilder = StringBuilder("")

        if (result.device == null) {
            if (enableLogging) Timber.e("Invalid device: $logBuilder")
            return
        }

        logBuilder.append("${result.device.name ?: "NoName"} - ${result.device.address}")

        // Builds extra log text with the class, type, raw advertisement bytes, manufacturer data
        // and service data.
        if (enableDetailLogging) {
            logBuilder.append("\n\tClass: ${result.device.bluetoothClass}")
            logBuilder.append("\n\tType: ${result.device.type}")

            val scanRecord = result.scanRecord
            if (scanRecord != null) {

                logBuilder.append("\n\tBytes:")
                scanRecord.bytes.forEach {
                    // Prints each byte in hex, e.g. 10 as 0xa.
                    logBuilder.append(" ${String.format("0x%x", it)}")
                }

                if (scanRecord.manufacturerSpecificData == null) {
                    Timber.w("Invalid manufacturer data: $logBuilder")
                    return
                }

                for (i in 0 until scanRecord.manufacturerSpecificData.size()) {
                    // Keys are manufacturer IDs, and each value is that manufacturer's payload
                    // bytes.
                    val key = scanRecord.manufacturerSpecificData.keyAt(i)
                    val value = scanRecord.manufacturerSpecificData.get(key) as ByteArray?
                    logBuilder.append("\n\tManufacturer data: $key:")
                    value?.forEach {
                        logBuilder.append(" ${String.format("0x%x", it)}")
                    }
                }
                if (scanRecord.serviceUuids != null && !scanRecord.serviceUuids.isEmpty()) {
                    logBuilder.append("\n\tServices: $logBuilder")
                    scanRecord.serviceUuids.forEach {
                        val data = scanRecord.getServiceData(it)
                        if (data != null && data.isNotEmpty()) {
                            logBuilder.append("\n\t\tService: ${it.uuid} - Data: ")

                            data.forEach {
                                logBuilder.append(it.toString())
                            }
                        } else {
                            logBuilder.append("\n\t\tService: ${it.uuid} - No data!")
                        }
                    }

                } else {
                    logBuilder.append("\n\tNo Services published")
                }

            } else {
                Timber.e("Invalid scanrecord: $logBuilder")
                return
            }

        }

        // A device counts as new only if neither this scan nor the bonded list has it, so repeated
        // advertisements and bonded devices are reported once.
        if (!unknownDevices.contains(result.device) && !knownDevices.contains(result.device)) {
            unknownDevices.add(result.device)
            if (enableLogging) Timber.d("New discovery: $logBuilder")
            callback.onDeviceFound(Device(result.device))
        } else {
            if (enableLogging) Timber.d("Already found: $logBuilder")
        }

    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)

        if (enableLogging) {
            // Creates a ScanFailErrorCodes just to build the message text.
            Timber.e("ScanFailed: ${ScanFailErrorCodes().getErrorMsg(errorCode)}")
        }

        // The scanner could not be registered, so reset the scanning state
        if (SCAN_FAILED_APPLICATION_REGISTRATION_FAILED == errorCode) {
            // Stopping here resets isScanning and cancels the timeout, so onScanFinished will not
            // follow; for other codes the timeout still fires.
            stopScanning()
        }

        // Every failure code is forwarded, whether or not the scan was stopped.
        callback.onError(errorCode)
    }

}
