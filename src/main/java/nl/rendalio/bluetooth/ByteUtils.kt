/*
 * Formats byte arrays as bracketed text: toHexString gives space-separated two-digit hex, or
 * "null" for a null array, and toString gives comma-separated unsigned decimals.
 */
package nl.rendalio.bluetooth

class ByteUtils {
    fun toHexString(array: ByteArray?): String {
        return if (array == null) {
            "null"
        } else {
            var str = "["
            for (element in array) {
                if (str.length > 1) str += " "
                str += String.format("%02X", element.toInt() and 0xFF)
            }
            str += "]"
            str
        }
    }

    fun toString(array: ByteArray): String {
        var str = "["
        for (element in array) {
            if (str.length > 1) str += ", "

            // Masking with 0xFF shows byte -1 as 255, not -1.
            str += 0xFF and element.toInt()
        }
        str += "]"
        return str
    }
}
