/*
 * Runs timed Bluetooth LE scans and reports matching devices through the library's own
 * ScanCallback interface. startScan stores the callback and registers a receiver for adapter state
 * changes. It then starts the platform scanner with the current filters and arms a 10-second timer
 * that stops the scan and calls onScanFinished. Platform results pass name-prefix checks and a
 * per-scan duplicate check before onDeviceFound is called, while failures are logged and forwarded
 * to onError. The receiver starts a new scan when the adapter turns back on, and finishScanning
 * unregisters the receiver and clears device state.
 */
package nl.rendalio.bluetooth.scan

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import androidx.annotation.RequiresPermission

import com.monstarlab.permissions.bluetoothPermissions

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.LinkedList

import nl.rendalio.bluetooth.Device
import nl.rendalio.bluetooth.PermissionUtils

import timber.log.Timber

class ScanManager constructor(@ApplicationContext val context: Context) : ScanCallback() {

    /**
     * Null where the device has no Bluetooth; every use is null-safe, so scans then do nothing
     * beyond the timeout.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private val scanSettings: ScanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
    /**
     * Replaced by setFilters and read only when a scan starts; an empty list lets every
     * advertisement through.
     */
    private val scanFilters = mutableListOf<ScanFilter>()
    /**
     * Holds the devices already reported in the current scan; startScan clears it, so each device
     * is reported at most once per scan.
     */
    private val unknownDevices = LinkedList<BluetoothDevice>()
    private val knownDevices = LinkedList<BluetoothDevice>()
    /**
     * Set by startScan; the receiver, the timeout and onScanFailed all call it, so it must be
     * assigned before any of them run.
     */
    private lateinit var callback: nl.rendalio.bluetooth.scan.ScanCallback
    /**
     * Created with the constructing thread's Looper, so the timeout runs on that thread.
     */
    private val timeoutHandler = Handler()
    private var isScanning = false
    private var enableDetailLogging = false
    var enableLogging = true

    fun setEnableDetailLogging(enableDetailLogging: Boolean) {
        this.enableDetailLogging = enableDetailLogging
    }

    fun getEnableDetailLogging(): Boolean {
        return this.enableDetailLogging
    }

    /**
     * Each non-null argument adds its own filter, and the platform reports a result that matches
     * any of them; passing two nulls clears filtering. Changes take effect only at the next
     * startScan.
     */
    fun setFilters(fullName: String? = null, mac: String? = null) {
        val filters = mutableListOf<ScanFilter>()
        fullName?.let {
            filters.add(
                ScanFilter.Builder()
                    .setDeviceName(it)
                    .build()
            )
        }
        // The address is uppercased because the platform rejects lowercase hex digits in a filter
        // address.
        mac?.let {
            filters.add(
                ScanFilter.Builder()
                    .setDeviceAddress(it.uppercase())
                    .build()
            )
        }
        scanFilters.clear()
        scanFilters.addAll(filters)
    }

    private val adapterReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (enableLogging) {
                Timber.w("Received broadcast: ${intent?.action} ${
                    intent?.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        Int.MIN_VALUE
                    )
                }")
            }
            when (intent?.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing state extra yields Int.MIN_VALUE, which matches no state and is
                    // ignored.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)) {
                        BluetoothAdapter.STATE_ON -> {
                            // Starts a new scan with the last callback, so a scan cut off by an
                            // adapter restart resumes once Bluetooth is back on.
                            if (bluetoothAdapter?.isEnabled == true) {
                                startScan(callback)
                            }
                        }
                    }
                }
            }
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun startScan(callback: nl.rendalio.bluetooth.scan.ScanCallback) {
        this.callback = callback
        Timber.i("this is the callback: $callback")
        // Registered on every call; finishScanning holds the matching unregister.
        context.registerReceiver(adapterReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        unknownDevices.clear()
        // Without an LE scanner no scan starts, yet the flag and timer below are still set, so
        // onScanFinished still arrives after 10 seconds.
        if (bluetoothAdapter?.bluetoothLeScanner != null) {
            // When requirePermission returns true, the method returns before isScanning and the
            // timeout are set, so no onScanFinished follows.
            if (PermissionUtils().requirePermission(context, *bluetoothPermissions.toTypedArray())) return
            bluetoothAdapter?.bluetoothLeScanner?.startScan(scanFilters, scanSettings, this)

        }

        isScanning = true
        // Dropping any pending timeout leaves only one timer when startScan is called again, so
        // the 10000 ms always count from the latest call.
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed({
            stopScanning()
            if (enableLogging) {
                Timber.v("Scan done, found ${unknownDevices.size} devices")
            }
            callback.onScanFinished()
        }, 10000L)
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun stopScanning() {
        // A second call does nothing; if the permission check returns true, the flag stays set.
        if (isScanning) {
            timeoutHandler.removeCallbacksAndMessages(null)
            if (bluetoothAdapter?.bluetoothLeScanner != null) {
                if (PermissionUtils().requirePermission(context, *bluetoothPermissions.toTypedArray())) return

                bluetoothAdapter?.bluetoothLeScanner?.stopScan(this)
            }
            isScanning = false
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun finishScanning() {
        // Must follow startScan, because Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        context.unregisterReceiver(adapterReceiver)
        stopScanning()
        unknownDevices.clear()
        knownDevices.clear()
    }

    @SuppressLint("MissingPermission")
    fun restartAdapter() {
        if (enableLogging) {
            Timber.w("Attempting restart of BT adapter")
        }
        stopScanning()
        if (PermissionUtils().requirePermission(context, *bluetoothPermissions.toTypedArray())) return
        // Only disables the adapter; once Bluetooth is turned back on, the STATE_ON branch of the
        // receiver scans again.
        bluetoothAdapter?.disable()
    }


    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)

        // A result is reported only if the device name and the advertised name are both present
        // and the advertised name starts with one of the two prefixes below.
        result?.let { scanResult ->
            if (scanResult.device.name != null) {
                // results without an advertised name are ignored
                if (scanResult.scanRecord?.deviceName == null) {
                    return
                }
                if ((scanResult.scanRecord?.deviceName?.startsWith("%HD") != true) &&
                    (scanResult.scanRecord?.deviceName?.startsWith("%TS") != true)
                ) {
                    return // not a supported device
                }
                val data = StringBuilder("")

                if (scanResult.device == null) {
                    if (enableLogging) {
                        Timber.e("Invalid device: $data")
                    }
                    return
                }

                Timber.d(" scan result after filter: mac: ${scanResult.device} + ${scanResult.scanRecord?.deviceName}")

                data.append("${scanResult.device?.name ?: "NoName"} - ${scanResult.device?.address}")

                // With detail logging on, any early return in this block also drops the device, so
                // results that lack a scan record or manufacturer data are never reported.
                if (enableDetailLogging) {
                    if (PermissionUtils().requirePermission(context, *bluetoothPermissions.toTypedArray())) return


                    data.append("\n\tClass: ${scanResult.device?.bluetoothClass}")
                    data.append("\n\tType: ${scanResult.device?.type}")



                    val scanData = scanResult.scanRecord
                    if (scanData != null) {
                        data.append("\n\tBytes:")
                        for (b in scanData.bytes) {
                            // Bytes print in unsigned hex, for example 10 as 0xa and -1 as 0xff.
                            val hexChar = String.format("0x%x", b)
                            data.append(" $hexChar")
                        }

                        if (scanData.manufacturerSpecificData == null) {
                            Timber.w("Invalid manufacturer data: $data")
                            return
                        }
                        // The manufacturer data is a sparse array keyed by manufacturer id, walked
                        // by index with keyAt.
                        for (i in 0 until scanData.manufacturerSpecificData.size()) {
                            val key = scanData.manufacturerSpecificData.keyAt(i)
                            val value = scanData.manufacturerSpecificData[key]
                            data.append("\n\tManufacturer data: $key:")
                            if (value != null) {
                                for (b in value) {
                                    val hexChar = String.format("0x%x", b)
                                    data.append(" $hexChar")
                                }
                            }
                        }
                        if ((scanData.serviceUuids == null) || scanData.serviceUuids.isEmpty()) {
                            data.append("\n\tNo Services published")
                        } else {
                            data.append("\n\tServices: $data")
                            for (serviceUuid in scanData.serviceUuids) {
                                val serviceDataBytes = scanData.getServiceData(serviceUuid)
                                if ((serviceDataBytes == null) || (serviceDataBytes.isEmpty())) {
                                    data.append("\n\t\tService: ${serviceUuid.uuid} - No data!")
                                } else {
                                    data.append("\n\t\tService: ${serviceUuid.uuid} - Data: ")
                                    for (byte in serviceDataBytes) {
                                        // Service data bytes are appended as signed decimals with
                                        // no separator, so 1 and -2 give 1-2.
                                        data.append("$byte")
                                    }

                                }

                            }
                        }
                    } else {
                        Timber.e("Invalid scanrecord: $data")
                        return
                    }
                }

                // BluetoothDevice equality is by address, so repeat advertisements from one device
                // are only logged.
                if ((unknownDevices.contains(scanResult.device)) || (knownDevices.contains(scanResult.device))) {
                    if (enableLogging) {
                        Timber.d("Already found: $data")
                    }
                } else {
                    unknownDevices.add(scanResult.device)
                    if (enableLogging) {
                        Timber.d("New discovery: $data")
                    }
                    // Wraps the platform device in the library's Device before handing it on.
                    callback.onDeviceFound(Device(scanResult.device))
                }
            }
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)

        if (enableLogging) {
            Timber.e("ScanFailed: ${ScanFailErrorCodes().getErrorMsg(errorCode)}")
        }

        // Only for this code is the scan stopped here; every failure code is still forwarded to
        // onError.
        val ignoreError = 2 == errorCode //SCAN_FAILED_APPLICATION_REGISTRATION_FAILED
        if (ignoreError) {
            stopScanning()
        }
        callback.onError(errorCode)
    }
}
