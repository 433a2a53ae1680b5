/*
 * Drives ControlActivity, a console that connects to one fake blind named by its MAC in the
 * "device" extra, logs in and sends single commands. The tests check the raw reply the console
 * shows for a status request, and that the 50 % movement button sends a blind to half of its 1000
 * steps.
 */
package nl.rendalio.bliss.presentation.ui.main

import android.content.Intent
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.presentation.R
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ControlTest : AppTest() {

    /** The console connected (and logged in) to a blind of the stand-in, by MAC. */
    private fun connected(blind: FakeBlind): ControlActivity {
        // FakeBlinds.add returns the registered fake, so its MAC goes straight into the intent.
        val console = launch<ControlActivity>(Intent().putExtra("device", FakeBlinds.add(blind).mac))
        console.click(R.id.controlConnectBtn)
        // The console shows "Login Success" once the login reply arrives; the status text is
        // checked only after that.
        settleUntil { console.textOf(R.id.controlOutputTv) == "Login Success" }
        assertEquals("Connected", console.textOf(R.id.controlStatusTv))
        return console
    }

    /** The console connects to a blind by MAC, logs in, sends a status frame and shows the blind's reply. */
    @Test
    fun statusReplyShows() {
        val blind = FakeBlind("C0:4E:30:00:00:17")
        val console = connected(blind)
        console.click(R.id.control13Btn)
        // Waits until the status reply replaces the login text; the status command byte D1 sits at
        // index 4 of the last frame the fake received.
        settleUntil { console.textOf(R.id.controlOutputTv).contains("D1") }
        assertEquals("[FF 01 02 03 D1 02 64 E8 03 00 00 00]", console.textOf(R.id.controlOutputTv))
        assertEquals(0xD1.toByte(), blind.received.last()[4])
    }

    /** "Movement 50%" sends the percentage; a blind of 1000 steps goes to half its range. */
    @Test
    fun movementFiftyPercentGoesHalfWay() {
        val blind = FakeBlind("C0:4E:30:00:00:18")
        connected(blind).click(R.id.control10Btn)
        // Half of the fake's 1000 steps is 500.
        assertTrue(settleUntil { blind.position == 500 && !blind.isMoving })
    }
}
