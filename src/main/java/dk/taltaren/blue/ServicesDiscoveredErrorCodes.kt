/*
 * Turns a GATT status code into a display string of the form "Error (code) description". Any code
 * not listed, including 0, gives "Unknown Failure".
 */
package dk.taltaren.blue

class ServicesDiscoveredErrorCodes {

	fun getErrorMessage(errorCode: Int): String {
		// For example, 143 gives "Error (143) Gatt Connection Congested" and 1 gives "Error (1)
		// Unknown Failure".
		when (errorCode) {
			257   -> {
				// GATT_FAILURE
				return "Error ($errorCode) Gatt Failure"
			}
			15    -> {
				// GATT_INSUFFICIENT_ENCRYPTION
				return "Error ($errorCode) Insufficient encryption"
			}
			13    -> {
				// GATT_INVALID_ATTRIBUTE_LENGTH
				return "Error ($errorCode) Invalid Attribute length"

			}
			6     -> {
				// GATT_REQUEST_NOT_SUPPORTED
				return "Error ($errorCode) Request not supported"
			}
			7     -> {
				// GATT_INVALID_OFFSET
				return "Error ($errorCode) Invalid Offset"
			}
			3     -> {
				//GATT_WRITE_NOT_PERMITTED
				return "Error ($errorCode) Write not permitted"
			}
			2     -> {
				// GATT_READ_NOT_PERMITTED
				return "Error ($errorCode) Read not permitted"
			}
			143   -> {
				//BluetoothGatt.GATT_CONNECTION_CONGESTED
				return "Error ($errorCode) Gatt Connection Congested"
			}
			5     -> {
				// GATT_INSUFFICIENT_AUTHENTICATION
				return "Error ($errorCode) Insufficient authentication"
			}
			else  -> return "Error ($errorCode) Unknown Failure"

		}
	}
}
