package nl.rendalio.bliss.presentation.ui.timersynchronization

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.scenes.SceneTest
import nl.rendalio.stubs.host.FakeBlinds
import nl.rendalio.stubs.host.FakeTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SynchronizeRoomTest : SceneTest() {

    /** The room, with a scene timer the server knows at index 3 and blinds that lost their sync (holding a stale timer at 9). */
    private fun unsyncedRoom(): Room = runBlocking {
        val room = living()
        addTimer(room, scene(room, "Morning", 0.25f, 0.75f), 3)
        room.blinds.forEach { check(homeRepo.patchBlind(it.id, hashMapOf("synchronized" to false)) is Success) }
        for (mac in listOf(LEFT, RIGHT)) FakeBlinds.blind(mac).timers[9] = FakeTimer(9, 0x01, 23, 0, 0, byteArrayOf())
        (homeRepo.getAllRooms() as Success).data.first { it.name == "Living" }
    }

    /** Every Compose root on screen, dialogs included (each has a window of its own). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return roots.toList().flatMap { all(it) }.filterIsInstance<RootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun shows(text: String) = texts().any { it == text }

    private fun clickText(text: String) {
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun blindTimers(mac: String) = FakeBlinds.blind(mac).timers.values.map { listOf(it.index, it.dayMask, it.hour, it.minute) }

    @Test
    fun synchroniseARoomsTimersToItsBlinds() {
        logIn(EMAIL)
        launch<SynchronizeRoomActivityCompose>(SynchronizeRoomActivityCompose.newIntent(app, unsyncedRoom()))
        assertTrue(settleUntil { shows(app.getString(R.string.roomSync_alertSyncTitle)) })
        assertTrue(shows("Left") && shows("Right"))
        clickText(app.getString(R.string.default_continu))

        assertTrue(settleUntil(60000) { shows(app.getString(R.string.roomSync_alertSuccessTitle)) })
        for (mac in listOf(LEFT, RIGHT)) assertEquals(listOf(listOf(1, 0x7F, 7, 30)), blindTimers(mac))
        assertTrue(server.blinds(EMAIL).all { it.get("synchronized").asBoolean })
        val indexes = serverScenes().single().getAsJsonArray("blindScenes")
            .map { it.asJsonObject.getAsJsonArray("timers").single().asJsonObject.getAsJsonObject("blindIndex").get("index").asInt }
        assertEquals(listOf(1, 1), indexes)
    }

    @Test
    fun aBlindOutOfReachShowsTheSyncError() {
        logIn(EMAIL)
        val room = unsyncedRoom()
        FakeBlinds.blind(RIGHT).inRange = false
        launch<SynchronizeRoomActivityCompose>(SynchronizeRoomActivityCompose.newIntent(app, room))
        assertTrue(settleUntil { shows(app.getString(R.string.roomSync_alertSyncTitle)) })
        clickText(app.getString(R.string.default_continu))

        assertTrue(settleUntil(60000) { shows(app.getString(R.string.roomSync_alertForceErrorTitle)) })
        assertTrue(shows(app.getString(R.string.roomSync_alertForceErrorMessage, "Right")))
        assertEquals(listOf(true, false), server.blinds(EMAIL).map { it.get("synchronized").asBoolean })
    }
}
