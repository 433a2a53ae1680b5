/*
 * Turns a scan failure code into a log message that states the meaning of the matching Android
 * ScanCallback constant and always includes the numeric code.
 */
package nl.rendalio.bluetooth.scan

import android.bluetooth.le.ScanCallback

class ScanFailErrorCodes {
    /**
     * Codes outside the four listed constants fall through to the Unknown text, so unlisted
     * platform codes still produce a message.
     */
    fun getErrorMsg(code: Int): String = when (code) {
        ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "Scanning failed. Error ($code) - Scan already started"
        ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "Scanning failed. Error ($code) - Application registration failed"
        ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "Scanning failed. Error ($code) - Internal error"
        ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "Scanning failed. Error ($code) - Feature unsupported"
        else -> "Scanning failed. Error ($code) - Unknown"
    }
}
