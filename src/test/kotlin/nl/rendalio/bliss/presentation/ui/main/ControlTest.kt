package nl.rendalio.bliss.presentation.ui.main

import android.content.Intent
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.presentation.R
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ControlTest : AppTest() {

    /** The console connects to a blind by MAC, logs in, sends a status frame and shows the blind's reply. */
    @Test
    fun statusReplyShows() {
        val blind = FakeBlinds.add(FakeBlind("C0:4E:30:00:00:17"))
        val console = launch<ControlActivity>(Intent().putExtra("device", blind.mac))
        console.click(R.id.controlConnectBtn)
        settleUntil { console.textOf(R.id.controlOutputTv) == "Login Success" }
        assertEquals("Connected", console.textOf(R.id.controlStatusTv))
        console.click(R.id.control13Btn)
        settleUntil { console.textOf(R.id.controlOutputTv).contains("D1") }
        assertEquals("[FF 01 02 03 D1 02 64 E8 03 00 00 00]", console.textOf(R.id.controlOutputTv))
        assertEquals(0xD1.toByte(), blind.received.last()[4])
    }
}
