/*
 * Receives each found device, the end of a scan, and scan failure codes.
 */
package dk.taltaren.blue.scan

import dk.taltaren.blue.Device

interface ScanCallback {
    fun onDeviceFound(device: Device)
    fun onScanFinished()
    fun onError(code: Int)
}
