/*
 * String constants for login success, login failure and a successful firmware-update request.
 */
package nl.rendalio.bliss.models

object BlissResponse {
    const val LOGIN_SUCCESS = "Login Success"
    const val LOGIN_FAIL = "Login Fail"
    const val REQUEST_FIRMWARE_UPDATE_SUCCESS = "Request Firmware Update Success"
}
