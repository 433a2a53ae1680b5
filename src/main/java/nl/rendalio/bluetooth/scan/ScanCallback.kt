/*
 * Receives scan events: each newly found device, the end of the scan, and failures.
 */
package nl.rendalio.bluetooth.scan

import nl.rendalio.bluetooth.Device

interface ScanCallback {
    fun onDeviceFound(device: Device)
    fun onScanFinished()
    fun onError(code: Int)
}
