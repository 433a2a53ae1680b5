/*
 * Checks the Bluetooth frames BlissCommands builds against their expected hex text, how ByteUtils
 * renders bytes as hex and as decimal, and how MotorType is found by name along with the brand,
 * generation and range it carries.
 */
package nl.rendalio.bliss.models

import java.util.Calendar
import nl.rendalio.bluetooth.ByteUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class BlissCommandsTest {

    /**
     * ByteUtils renders a frame as bracketed, space-separated upper-case hex, which is the form
     * the expected strings use.
     */
    private val hex = ByteUtils()

    @Test
    fun sessionFramesCarryThePassword() {
        assertEquals("[FF 03 03 03 03 78 78 78 78 78 78]", hex.toHexString(BlissCommands.login("xxxxxx")))
        assertEquals("[FF 02 02 02 02 78 78 78 78 78 78]", hex.toHexString(BlissCommands.createPassword("xxxxxx")))
        assertEquals("[FF 78 EA 41 03 01 0C]", hex.toHexString(BlissCommands.deleteTimer(12)))
    }

    @Test
    fun clockFrameHoldsTodaysDate() {
        val frame = BlissCommands.setInternalClock()
        val now = Calendar.getInstance()
        // Only the first six bytes are fixed, because the rest follow the current time, so only
        // year and month are checked: the year is offset by 2000 and Calendar's zero-based month
        // gets one added, so Calendar month 2 is byte 3.
        assertEquals("[FF 78 EA 41 02 00]", hex.toHexString(frame.copyOfRange(0, 6)))
        assertEquals(now.get(Calendar.YEAR) - 2000, frame[6].toInt())
        assertEquals(now.get(Calendar.MONTH) + 1, frame[7].toInt())
        assertEquals(12, frame.size)
    }

    @Test
    fun byteUtilsShowBytesUnsigned() {
        assertEquals("[D1 03 01]", hex.toHexString(byteArrayOf(0xD1.toByte(), 3, 1)))
        assertEquals("null", hex.toHexString(null))
        // toString prints each byte unsigned in decimal, so -1 shows as 255.
        assertEquals("[255, 0, 16]", hex.toString(byteArrayOf(-1, 0, 16)))
    }

    @Test
    fun motorTypeIsFoundByItsNameAlone() {
        assertEquals(MotorType.TS5000, MotorType.findByName("ts5000"))
        // Case is ignored, but any extra character gives UNKNOWN instead of a partial match.
        assertEquals(MotorType.UNKNOWN, MotorType.findByName("%TS5000"))
        assertEquals(MotorTypeBrand.TUISS, MotorType.findByName("TS2600").brand)
        assertEquals(MotorTypeGeneration.SECOND, MotorType.TS5100.generation)
        assertEquals(100, MotorType.HD0100.range)
        assertEquals(1000, MotorType.TS3000.range)
    }
}
