/*
 * Robolectric tests of room timer synchronisation. unsyncedRoom seeds a room whose scene timer the
 * server holds at index 3, while the blinds hold only a stale timer at 9 and are marked
 * unsynchronised. Each test launches the synchronise activity for that room, waits for the sync
 * prompt and continues, then checks the fake blinds and the server. One test reaches both blinds.
 * The other keeps Right out of range and unseen and expects the force error naming it.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

import android.bluetooth.BluetoothDevice
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.scenes.SceneTest
import nl.rendalio.stubs.host.FakeBlinds
import nl.rendalio.stubs.host.FakeTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SynchronizeRoomTest : SceneTest() {

    /** Animations off, as the phone's setting does: a spinning progress indicator would otherwise run the looper's clock ahead. */
    @Before
    fun noAnimations() {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /**
     * The room, with a scene timer the server knows at index 3 and blinds that lost their sync (holding a stale timer at 9).
     * The phone has seen the [seen] blinds before (Home scans for the room's blinds), so it knows them as LE devices.
     */
    private fun unsyncedRoom(vararg seen: String = arrayOf(LEFT, RIGHT)): Room = runBlocking {
        val room = living()
        // Only the blinds listed in seen get the LE device type. In the error test Right keeps its
        // default type.
        seen.forEach { shadowOf(FakeBlinds.blind(it).device).setType(BluetoothDevice.DEVICE_TYPE_LE) }
        addTimer(room, scene(room, "Morning", 0.25f, 0.75f), 3)
        // Every blind is patched to synchronized = false, and check throws if a patch fails.
        room.blinds.forEach { check(homeRepo.patchBlind(it.id, hashMapOf("synchronized" to false)) is Success) }
        // A stale timer at index 9, Sunday-only by its 0x01 mask in the test's reading, at 23:00,
        // which the sync is expected to replace.
        for (mac in listOf(LEFT, RIGHT)) FakeBlinds.blind(mac).timers[9] = FakeTimer(9, 0x01, 23, 0, 0, byteArrayOf())
        (homeRepo.getAllRooms() as Success).data.first { it.name == "Living" }
    }

    /**
     * Same reduction as in the scene timer tests: [index, dayMask, hour, minute] per stored timer.
     */
    private fun blindTimers(mac: String) = FakeBlinds.blind(mac).timers.values.map { listOf(it.index, it.dayMask, it.hour, it.minute) }

    @Test
    fun synchroniseARoomsTimersToItsBlinds() {
        logIn(EMAIL)
        launch<SynchronizeRoomActivityCompose>(SynchronizeRoomActivityCompose.newIntent(app, unsyncedRoom()))
        assertTrue(settleUntil { shows(app.getString(R.string.roomSync_alertSyncTitle)) })
        assertTrue(shows("Left") && shows("Right"))
        clickText(app.getString(R.string.default_continu))

        assertTrue(settleUntil(60000) { shows(app.getString(R.string.roomSync_alertSuccessTitle)) })
        // The stale timer at 9 is gone and the scene timer is rewritten at index 1 on each blind.
        for (mac in listOf(LEFT, RIGHT)) assertEquals(listOf(listOf(1, 0x7F, 7, 30)), blindTimers(mac))
        assertTrue(server.blinds(EMAIL).all { it.get("synchronized").asBoolean })
        val indexes = serverScenes().single().getAsJsonArray("blindScenes")
            .map { it.asJsonObject.getAsJsonArray("timers").single().asJsonObject.getAsJsonObject("blindIndex").get("index").asInt }
        // The server's blind indexes move from 3 to 1, matching where the blinds now hold the
        // timer.
        assertEquals(listOf(1, 1), indexes)
    }

    @Test
    fun aBlindOutOfReachShowsTheSyncError() {
        logIn(EMAIL)
        val room = unsyncedRoom(LEFT)
        // Right cannot be reached, so its sync fails while Left's may succeed.
        FakeBlinds.blind(RIGHT).inRange = false
        launch<SynchronizeRoomActivityCompose>(SynchronizeRoomActivityCompose.newIntent(app, room))
        assertTrue(settleUntil { shows(app.getString(R.string.roomSync_alertSyncTitle)) })
        clickText(app.getString(R.string.default_continu))

        assertTrue(settleUntil(60000) { shows(app.getString(R.string.roomSync_alertForceErrorTitle)) })
        assertTrue(shows(app.getString(R.string.roomSync_alertForceErrorMessage, "Right")))
        // Expects the first server blind marked synchronised and the second not, in the order the
        // server lists them.
        assertEquals(listOf(true, false), server.blinds(EMAIL).map { it.get("synchronized").asBoolean })
    }
}
