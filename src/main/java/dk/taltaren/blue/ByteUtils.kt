/*
 * Formats bytes for display, treating each byte as unsigned so -1 prints as FF or 255.
 */
package dk.taltaren.blue

class ByteUtils {

    fun toHexString(array: ByteArray?): String {
        if (array == null) {
            return "null"
        }
        return toHexString(array.asList())
    }

    fun toHexString(list: List<Byte>?): String {
        if (list == null) {
            return "null"
        }

        var s = "["
        list.forEach {

            // s starts as "[", so length 1 means no element yet; [1, -1] becomes "[01 FF]".
            if (s.length > 1) {
                s += " "
            }

            val hex = String.format("%02X", 0xFF and it.toInt())
            s += hex
        }

        s += "]"
        return s
    }

    fun toString(array: ByteArray): String {
        var s = "["
        array.forEach {

            if (s.length > 1) {
                s += ", "
            }

            // Unsigned decimal: [1, -1] becomes "[1, 255]"; unlike toHexString, null is not
            // accepted.
            s += (0xFF and it.toInt())
        }

        s += "]"
        return s
    }
}
