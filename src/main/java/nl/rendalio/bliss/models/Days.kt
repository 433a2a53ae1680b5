/*
 * Holds which weekdays are selected as seven flags mapped from JSON by Gson. Turns them into a
 * one-byte bit mask with makeDayMask or a count of selected days with countOfDays.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.experimental.or

data class Days(
    @SerializedName("monday")
    var monday:    Boolean = false,

    @SerializedName("tuesday")
    var tuesday:   Boolean = false,

    @SerializedName("wednesday")
    var wednesday: Boolean = false,

    @SerializedName("thursday")
    var thursday:  Boolean = false,

    @SerializedName("friday")
    var friday:    Boolean = false,

    @SerializedName("saturday")
    var saturday:  Boolean = false,

    @SerializedName("sunday")
    var sunday:    Boolean = false): Serializable {

    /**
     * Sunday takes the lowest bit and Monday through Saturday take the next six bits, so the top
     * bit is never set. For example, monday and friday give 0x02 or 0x20 = 0x22, and all seven
     * days give 0x7F.
     */
    fun makeDayMask(): Byte {
        var mask:Byte = 0

        if (monday)
            mask = (mask or 2).toByte() // 0x02 or 0b00000010

        if (tuesday)
            mask = (mask or 4).toByte() // 0x04 or 0b00000100

        if (wednesday)
            mask = (mask or 8).toByte() // 0x08 or 0b00001000

        if (thursday)
            mask = (mask or 0x10).toByte()

        if (friday)
            mask = (mask or 0x20).toByte()

        if (saturday)
            mask = (mask or 0x40).toByte()

        if (sunday)
            mask = (mask or 1).toByte() // 0x01 or 0b00000001

        return mask
    }

    /**
     * Counts the true flags, giving 0 to 7. This matches the number of bits set by makeDayMask;
     * for example, monday and friday give 2.
     */
    fun countOfDays(): Int {
        var count = 0

        if (monday)
            count++

        if (tuesday)
            count++

        if (wednesday)
            count++

        if (thursday)
            count++

        if (friday)
            count++

        if (saturday)
            count++

        if (sunday)
            count++

        return count
    }

    override fun toString(): String {
        return "Days(mon=$monday, tue=$tuesday, wed=$wednesday, thu=$thursday, fri=$friday, sat=$saturday, sun=$sunday)"
    }
}
