/*
 * Robolectric tests of the blind settings flows that talk to a blind over Bluetooth: setting
 * limits, the fabric open position, pairing a remote, listing a room's blinds and moving a blind
 * between rooms. Each test puts the blind on the server with serverBlind. Where the phone must
 * connect, it also registers a FakeBlind with the same MAC in FakeBlinds. Screens are either
 * launched directly or reached from Home through the settings. Results are checked on both sides:
 * the FakeBlind's state, and the requests and JSON on the server.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.settings.RoomCard
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsActivity
import nl.rendalio.bliss.presentation.ui.settings.fromHome
import nl.rendalio.bliss.presentation.ui.settings.requests
import nl.rendalio.bliss.presentation.ui.settings.serverBlind
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlindSettingsTest : AppTest() {

    /**
     * The same MAC is used on the server and for the FakeBlind, so the two match.
     */
    private val mac = "C0:00:00:00:00:01"

    /**
     * Null when no dialog is shown or the dialog is not a DotDialog.
     */
    private fun dialogTitle() = (shownDialog() as? DotDialog)?.binding?.genericTitleTv?.text?.toString()

    /** A finger held on [id] for [ms], as the hold-to-move buttons want. */
    private fun Activity.hold(id: Int, ms: Long) {
        // The down and up events share the down time t, so they form one press; the point 1,1 lies
        // inside the view.
        val v = findViewById<View>(id)
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // settle(ms) lets [ms] pass while the button is held.
        settle(ms)
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle()
    }

    /**
     * single() fails unless the account has exactly one blind.
     */
    private fun blindOnServer() = server.blinds("user@example.org").single()

    private fun limits(): Pair<LimitActivity, FakeBlind> {
        logIn()
        // The server and the FakeBlind both use the TS3000 motor type, so they agree.
        val blind = serverBlind("Kitchen", mac, motor = MotorType.TS3000)
        val fake = FakeBlinds.add(FakeBlind(mac, MotorType.TS3000))
        // Seen by the phone before (Home's scan); the limit screen's own room loading would otherwise scan for it as well.
        shadowOf(fake.device).setType(BluetoothDevice.DEVICE_TYPE_LE)
        // Opened directly, with the intent for setting the factory limits.
        val limit = launch<LimitActivity>(LimitActivity.newIntentSetFactoryLimitsPosition(blind, app))
        // Connected, warned, and limit mode started on the blind.
        check(settleUntil { fake.limitMode == 0x0301 }) { "limit mode not started" }
        assertEquals(app.getString(R.string.limits_warningTitle), dialogTitle())
        (shownDialog() as DotDialog).binding.genericPositiveBtn.performClick()
        // The warning has been accepted before returning, so each test starts at the first limit
        // step.
        return limit to fake
    }

    @Test
    fun setGen1Limits() {
        val (limit, fake) = limits()
        // The heartbeat keeps the blind in limit mode.
        assertTrue(settleUntil { fake.received.count { it.contentEquals(BlissCommands.heartbeat) } >= 2 })
        limit.click(R.id.limitFlipBtn)
        assertTrue(settleUntil { fake.reverse })

        limit.click(R.id.limitConfirmBtn) // lower limit
        // A 400 ms hold moves the blind before the position is confirmed.
        limit.hold(R.id.limitCardRightBtn, 400)
        limit.click(R.id.limitCardLeftBtn)
        limit.click(R.id.limitConfirmBtn) // saves the lower limit; the blind answers, upper limit next
        // The step 3 heading appears only after the blind has answered the lower-limit save.
        assertTrue(settleUntil { limit.textOf(R.id.limitTitleTv) == app.getString(R.string.limits_step3Heading) })
        limit.hold(R.id.limitCardRightBtn, 400)
        limit.click(R.id.limitConfirmBtn) // saves the upper limit, then the blind on the server

        assertTrue(settleUntil { limit.isFinishing })
        // The screen reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(limit).resultCode)
        // The blind got the final save before the app disconnected: its limits are set and it left limit mode.
        assertTrue(fake.limitsSet)
        assertEquals(0, fake.limitMode)
        // The expected path uses the id from the server's own JSON.
        assertTrue(requests().contains("PUT /v1/blind/${blindOnServer()["id"].asString}"))
    }

    @Test
    fun leavingLimitModeUnsavedAsksToExit() {
        val (limit, fake) = limits()
        // One confirm moves past the first step, leaving unsaved progress to warn about.
        limit.click(R.id.limitConfirmBtn)
        limit.onBackPressed()
        assertEquals(app.getString(R.string.limits_exitTitle), dialogTitle())
        (shownDialog() as DotDialog).binding.genericPositiveBtn.performClick()
        settle()
        // After the positive button the screen stays open.
        assertFalse(limit.isFinishing)
        // Nothing was saved: the blind is still in limit mode, without limits, and the server got no update.
        assertEquals(0x0301, fake.limitMode)
        assertFalse(fake.limitsSet)
        // No blind update of any kind reached the server.
        assertTrue(requests().none { it.startsWith("PUT /v1/blind") })
    }

    @Test
    fun setFabricOpenPosition() {
        logIn()
        val blind = serverBlind("Kitchen", mac)
        val fake = FakeBlinds.add(FakeBlind(mac))
        // Opened directly, with the intent for setting the fabric's open position.
        val tilt = launch<TiltActivity>(TiltActivity.newTiltActivityOpen(blind, app))
        tilt.click(R.id.openFabricContent1Btn)
        // The blind is brought fully down, then opened by fine steps.
        assertTrue(settleUntil { tilt.textOf(R.id.openFabricContentHeader) == app.getString(R.string.openFabric_headerStep2) })
        assertEquals(0, fake.position)
        // Each step waits for the blind to stop, so the steps don't overlap.
        repeat(3) { tilt.click(R.id.openFabricStepUpBtn); settleUntil { !fake.isMoving } }
        settle()
        tilt.click(R.id.openFabricContent1Btn)

        assertTrue(settleUntil { tilt.isFinishing })
        // Three steps take the position from 0 to 30, and the server stores it divided by 1000,
        // i.e. 0.03, within 1e-6.
        assertEquals(30, fake.position)
        assertEquals(30 / 1000f, blindOnServer()["customPosition"].asFloat, 1e-6f)
    }

    @Test
    fun pairRemote() {
        logIn()
        val blind = serverBlind("Kitchen", mac)
        val fake = FakeBlinds.add(FakeBlind(mac))
        // The room name comes in the intent and is shown as given.
        val remote = launch<RemoteActivity>(RemoteActivity.newIntentAddRemote(blind, "Kitchen", app))
        assertEquals("Kitchen", remote.textOf(R.id.remoteRoomNameTv))
        assertTrue(settleUntil { remote.findViewById<View>(R.id.remoteNextBtn).isEnabled })
        remote.click(R.id.remoteNextBtn) // connects
        assertTrue(settleUntil { remote.textOf(R.id.remoteHeadingTv) == app.getString(R.string.remote_step1Heading) })
        // Two more clicks step through the instructions to step 3 without waiting.
        remote.click(R.id.remoteNextBtn)
        remote.click(R.id.remoteNextBtn)
        assertEquals(app.getString(R.string.remote_step3Heading), remote.textOf(R.id.remoteHeadingTv))
        remote.click(R.id.remotePairBtn)

        assertTrue(settleUntil { remote.isFinishing })
        assertTrue(fake.remotePaired)
        // After pairing, the app reads the blind back from the server.
        assertTrue(requests().contains("GET /v1/blind/${blind.id}"))
    }

    /** Home, settings, and the blinds button on the room's card. */
    private fun roomBlinds(room: String, blinds: Int): RoomBlindsActivity {
        val settings = fromHome()
        // Finds the card by its title; a lambda, so each call reads the current list.
        val card = { (0 until settings.binding.settingsContentLl.childCount).map { settings.binding.settingsContentLl.getChildAt(it) as RoomCard }.firstOrNull { it.titleTv.text == room } }
        settleUntil { card() != null }
        // The !! fails the test if the room's card never appeared.
        card()!!.blindBtn.performClick()
        // Returns only after waiting for the room's [blinds] rows to be listed.
        return (startedActivity() as RoomBlindsActivity).also { s -> settleUntil { s.binding.roomBlindsLl.childCount == blinds } }
    }

    @Test
    fun roomBlindsOpenTheirSettings() {
        logIn()
        val a = serverBlind("Kitchen", mac, name = "Left")
        val b = serverBlind("Kitchen", "C0:00:00:00:00:02", name = "Right")
        val screen = roomBlinds("Kitchen", 2)
        assertEquals("Kitchen", screen.textOf(R.id.roomBlindsTitle))
        val rows = (0 until 2).map { screen.binding.roomBlindsLl.getChildAt(it) }
        // Rows keep the creation order.
        assertEquals(listOf("Left", "Right"), rows.map { it.findViewById<TextView>(R.id.knownNameTv).text.toString() })

        rows[1].performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(BlindSettingsActivity::class.java.name, settings.component!!.className)
        // The started intent carries the clicked blind, Right, as a serializable extra.
        assertEquals(b.id, (settings.getSerializableExtra("RendaLioBlind") as Blind).id)
    }

    /** Room blinds, a long press on the blind's row, and the move screen it opens. */
    private fun moveScreen(room: String): MoveBlindActivity {
        // A long press, not a click, opens the move screen. Only row 0 is used, so the room is
        // expected to hold a single blind.
        roomBlinds(room, 1).binding.roomBlindsLl.getChildAt(0).performLongClick()
        // Waits until the radio group lists the rooms.
        return (startedActivity() as MoveBlindActivity).also { m -> settleUntil { m.binding.configRoomRg.childCount > 0 } }
    }

    /**
     * single() fails unless exactly one radio shows [name].
     */
    private fun MoveBlindActivity.radio(name: String) =
        (0 until binding.configRoomRg.childCount).map { binding.configRoomRg.getChildAt(it) as RadioButton }.single { it.text == name }

    /**
     * Looks the blind up in the home JSON: the single room whose blinds include its id.
     */
    private fun roomOf(blindId: String) = server.home("user@example.org")!!.getAsJsonArray("rooms").map { it.asJsonObject }
        .single { r -> r.getAsJsonArray("blinds").any { it.asJsonObject["id"].asString == blindId } }["name"].asString

    @Test
    fun moveBlindToAnotherRoomAndToANewOne() {
        logIn()
        val blind = serverBlind("Kitchen", mac)
        serverBlind("Bedroom", "C0:00:00:00:00:02")
        val move = moveScreen("Kitchen")
        // The blind's current room is preselected.
        assertTrue(move.radio("Kitchen").isChecked)

        move.radio("Bedroom").performClick()
        // Picking a radio moves the blind at once, with a PUT.
        assertTrue(settleUntil { requests().any { it.startsWith("PUT /v1/blind") } })
        assertEquals("Bedroom", roomOf(blind.id))

        val field = move.findViewById<EditText>(R.id.configRoomEt)
        field.setText("Attic")
        // Submitting a typed name adds it as a new radio. Picking that radio then creates the room
        // with POST /v1/room and moves the blind into it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        settle()
        move.radio("Attic").performClick()
        assertTrue(settleUntil { requests().contains("POST /v1/room") && roomOf(blind.id) == "Attic" })
    }

    @Test
    fun fullRoomAndEightRoomsAreRefused() {
        logIn()
        val blind = serverBlind("Kitchen", mac)
        // i from 2 to 6 gives Bedroom five blinds.
        for (i in 2..6) serverBlind("Bedroom", "C0:00:00:00:00:0$i")
        // i from 3 to 8 adds six more rooms, eight in all with Kitchen and Bedroom. These MACs
        // differ from the ones above in their fifth group.
        for (i in 3..8) serverBlind("Room $i", "C0:00:00:00:01:0$i")
        val move = moveScreen("Kitchen")

        // Eight rooms: no new one can be typed. Bedroom holds five blinds: it can't be picked.
        assertFalse(move.findViewById<View>(R.id.configRoomEt).isEnabled)
        val bedroom = move.radio("Bedroom")
        assertFalse(bedroom.isEnabled)
        // Were it picked all the same, the screen refuses the full room.
        bedroom.performClick()
        // performClick above ignores isEnabled, so it reaches the screen's own full-room check;
        // settle lets the check's dialog show.
        settle()
        assertEquals(app.getString(R.string.configure_roomFullTitle), dialogTitle())
        // The blind stays in Kitchen, and no PUT was sent.
        assertEquals("Kitchen", roomOf(blind.id))
        assertTrue(requests().none { it.startsWith("PUT /v1/blind") })
    }
}
