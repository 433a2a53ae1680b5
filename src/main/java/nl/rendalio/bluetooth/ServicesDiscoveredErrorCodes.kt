/*
 * Maps a GATT status code to a readable message that embeds the number; any unlisted code gives
 * "Unknown Failure".
 */
package nl.rendalio.bluetooth

class ServicesDiscoveredErrorCodes {
    fun getErrorMessage(errorCode: Int) : String{
        when(errorCode){
            // 257 and 143 are decimal while the rest are hex, so 0x0D matches 13.
            257 -> return "Error ($errorCode) Gatt Failure"
            143 -> return "Error ($errorCode) Gatt Connection Congested"

            0x02 -> return "Error ($errorCode) Read not permitted"
            0x03 -> return "Error ($errorCode) Write not permitted"
            0x05 -> return "Error ($errorCode) Insufficient authentication"
            0x06 -> return "Error ($errorCode) Request not supported"
            0x07 -> return "Error ($errorCode) Invalid Offset"
            0x0D -> return "Error ($errorCode) Invalid Attribute length"
            0x0F -> return "Error ($errorCode) Insufficient encryption"
        }
        // For example, 0 yields "Error (0) Unknown Failure".
        return "Error ($errorCode) Unknown Failure"
    }
}
