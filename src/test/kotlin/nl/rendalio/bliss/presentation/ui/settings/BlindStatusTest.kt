/*
 * Robolectric test of the blind status screen opened from the settings. It checks that a room card
 * lists each blind's battery as unknown until the blinds are checked. It then checks that the
 * card's connect button reads the batteries from the blinds, shows them, marks the room as just
 * checked and stores each battery and check time on the server.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.widget.TextView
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
class BlindStatusTest : AppTest() {

    @Test
    fun refreshShowsEachBlindsBatteryAndWhenChecked() {
        logIn()
        serverBlind("Kitchen", "C0:00:00:00:00:01", name = "Left")
        serverBlind("Kitchen", "C0:00:00:00:00:02", name = "Right")
        FakeBlinds.add(FakeBlind("C0:00:00:00:00:01"))
        // Only the second blind reports battery 1; the first keeps the FakeBlind default.
        FakeBlinds.add(FakeBlind("C0:00:00:00:00:02")).battery = 1

        fromHome().binding.settingsHealthBtn.performClick()
        val status = startedActivity() as BlindStatusActivity
        assertTrue(settleUntil { status.binding.healthRoomsLl.childCount == 1 })
        // A lambda, so each call reads the card now in the list rather than a view kept from
        // before the refresh.
        val card = { status.binding.healthRoomsLl.getChildAt(0) as HealthCard }
        fun batteries() = (0 until card().blindsLl.childCount).map { card().blindsLl.getChildAt(it).findViewById<TextView>(R.id.healthBlindBatTv).text.toString() }
        assertEquals("Kitchen", card().titleTv.text.toString())
        // Never checked: unknown.
        assertEquals(List(2) { app.getString(R.string.status_batteryUnknown) }, batteries())

        // Connecting reads both blinds. Per the asserts below, battery 1 shows as low and the
        // default as full, and the server stores them as 1 and 0.
        card().connectBtn.performClick()
        val low = app.getString(R.string.status_batteryLow)
        // The larger limit of 20000 leaves room for connecting to both blinds in turn.
        assertTrue(settleUntil(20000) { batteries() == listOf(app.getString(R.string.status_batteryFull), low) })
        assertEquals(app.getString(R.string.status_roomLastChecked, app.getString(R.string.status_justNow)),
            card().findViewById<TextView>(R.id.healthLastCheckedTv).text.toString())
        val blinds = server.blinds("user@example.org").associateBy { it["name"].asString }
        assertEquals(listOf(0, 1), listOf("Left", "Right").map { blinds[it]!!["batteryStatus"].asInt })
        assertTrue(blinds.values.all { it.has("lastChecked") })
    }
}
