/*
 * Robolectric UI tests for scene timers: creating, editing and deleting a timer from a scene's
 * edit screen, then checking that both fake blinds and the fake server hold the same result.
 * sceneWithTimer seeds matching state on the server and on both blinds. openTimer walks from the
 * scene editor to that timer's screen, and pickTime drives the time dialog on it. Each test logs
 * in first, acts, then waits up to 30 seconds for the timer activity to finish before it reads
 * blind and server state.
 */
package nl.rendalio.bliss.presentation.ui.settings.timers

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.scenes.SceneTest
import nl.rendalio.bliss.presentation.ui.scenes.SceneTimersActivity
import nl.rendalio.stubs.host.FakeBlinds
import nl.rendalio.stubs.host.FakeTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimersTest : SceneTest() {

    /** A scene "Morning" whose timer (07:30, every day) is held by both blinds at index 3 and by the server. */
    private fun sceneWithTimer() {
        val room = living()
        addTimer(room, scene(room, "Morning", 0.25f, 0.75f), 3)
        // Day mask 0x7F sets the seven low bits, so the blind-side copy matches the server's
        // every-day timer at the same index 3.
        for (mac in listOf(LEFT, RIGHT)) FakeBlinds.blind(mac).timers[3] = FakeTimer(3, 0x7F, 7, 30, 0, byteArrayOf())
    }

    /**
     * Reduces each timer on a fake blind to [index, dayMask, hour, minute], so comparisons ignore
     * the stored positions.
     */
    private fun blindTimers(mac: String) = FakeBlinds.blind(mac).timers.values.map { listOf(it.index, it.dayMask, it.hour, it.minute) }

    /**
     * Flattens the timers of every blind scene in the single server scene into (time, index)
     * pairs, giving one pair per blind scene.
     */
    private fun serverTimers() = serverScenes().single().getAsJsonArray("blindScenes").flatMap { it.asJsonObject.getAsJsonArray("timers") }
        .map { it.asJsonObject.get("time").asString to it.asJsonObject.getAsJsonObject("blindIndex").get("index").asInt }

    /** The timer screen of a scene that has a timer: edit scene, its timers, the timer. */
    private fun openTimer(): TimerNewActivity {
        openEditScene("Morning").click(R.id.editSceneAddTimerBtn)
        val timers = next<SceneTimersActivity>()
        // Exactly one timer row must appear before its time text is read and the row is tapped.
        assertTrue(settleUntil { timers.findViewById<ViewGroup>(R.id.sceneTimersLl).childCount == 1 })
        assertEquals("07:30", timers.textOf(R.id.timerTimeTv))
        timers.findViewById<ViewGroup>(R.id.sceneTimersLl).getChildAt(0).performClick()
        settle()
        // The when button shows the stored 07:30 only once the timer has loaded, so no edits are
        // made before then.
        return next<TimerNewActivity>().also { t -> assertTrue(settleUntil { t.textOf(R.id.newTimerWhenBtn) == "07:30" }) }
    }

    private fun TimerNewActivity.pickTime(hour: Int, minute: Int) {
        click(R.id.newTimerWhenBtn)
        (shownDialog() as TimePickerDialog).apply {
            updateTime(hour, minute)
            // Confirming through the positive button applies the picked time, and settle lets the
            // activity show it.
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
    }

    @Test
    fun setATimerForAScene() {
        logIn(EMAIL)
        scene(living(), "Morning", 0.25f, 0.75f)
        openEditScene("Morning").click(R.id.editSceneAddTimerBtn)
        val timer = next<TimerNewActivity>()
        timer.pickTime(6, 45)
        // The day toggles act on their checked change (no click listener), so they are tapped directly.
        for (day in listOf(R.id.newTimerSatTb, R.id.newTimerSunTb)) timer.findViewById<View>(day).performClick()
        timer.click(R.id.newTimerDoneBtn)

        // Writing to both blinds and the server can take long, so the wait allows 30 seconds for
        // the screen to close.
        assertTrue(settleUntil(30000) { timer.isFinishing })
        // Monday to Friday: bits 1..5.
        for (mac in listOf(LEFT, RIGHT)) assertEquals(listOf(listOf(1, 0x3E, 6, 45)), blindTimers(mac))
        // Reads the first two position bytes as a little-endian 16-bit value, with the low byte
        // masked to unsigned: bytes 0xFA, 0x00 give 250.
        assertEquals(250, FakeBlinds.blind(LEFT).timers.getValue(1).positions.let { (it[0].toInt() and 0xFF) or (it[1].toInt() shl 8) })
        assertTrue(server.requests.contains("POST /v1/timer"))
        // One pair per blind scene, both at blind index 1 with seconds appended to the picked
        // time.
        assertEquals(listOf("06:45:00" to 1, "06:45:00" to 1), serverTimers())
    }

    @Test
    fun editASceneTimer() {
        logIn(EMAIL)
        sceneWithTimer()
        val timer = openTimer()
        timer.pickTime(8, 15)
        timer.click(R.id.newTimerDoneBtn)

        assertTrue(settleUntil(30000) { timer.isFinishing })
        // Editing keeps index 3 and the every-day mask. Only hour and minute change, on both
        // blinds.
        for (mac in listOf(LEFT, RIGHT)) assertEquals(listOf(listOf(3, 0x7F, 8, 15)), blindTimers(mac))
        assertEquals(listOf("08:15:00" to 3, "08:15:00" to 3), serverTimers())
    }

    @Test
    fun deleteASceneTimer() {
        logIn(EMAIL)
        sceneWithTimer()
        val timer = openTimer()
        timer.click(R.id.newTimerDeleteBtn)

        assertTrue(settleUntil(30000) { timer.isFinishing })
        // Deleting empties the timer map on both blinds, and the server's blind scenes keep no
        // timers.
        for (mac in listOf(LEFT, RIGHT)) assertEquals(emptyList<Any>(), blindTimers(mac))
        assertEquals(emptyList<Any>(), serverTimers())
    }
}
