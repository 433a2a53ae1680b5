/*
 * Turns an Android BLE scan failure code into a readable log message that always includes the
 * numeric code.
 */
package dk.taltaren.blue.scan

import android.bluetooth.le.ScanCallback

class ScanFailErrorCodes {

    fun getErrorMsg(code: Int): String {

        // Any other code falls back to the Unknown text, e.g. 9 gives "Scanning failed. Error (9)
        // - Unknown".
        return when (code) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "Scanning failed. Error (" + code + ") - Scan already started"
            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "Scanning failed. Error (" + code + ") - Feature unsupported"
            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "Scanning failed. Error (" + code + ") - Internal error"
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "Scanning failed. Error (" + code + ") - Application registration failed"
            else -> "Scanning failed. Error (" + code + ") - Unknown"
        }

    }

}
