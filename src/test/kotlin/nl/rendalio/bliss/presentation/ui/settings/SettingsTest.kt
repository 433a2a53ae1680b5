/*
 * Robolectric tests of the settings screens reached from Home: the room list with its counts,
 * renaming a room, reordering rooms by drag and opening a room's scenes. The top-level helpers are
 * shared with other test files. serverBlind and serverScene put data on the server through the
 * app's own HomeRepository and interactors, blocking until done, so the screens load it like any
 * other data. fromHome and homeRoomNames walk the UI, and requests gives a snapshot of the calls
 * the server has seen.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.domain.interactors.AddBlindInteractor
import nl.rendalio.bliss.domain.interactors.CreateSceneInteractor
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneSettings
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.presentation.ui.main.roomcards.RoomCardNoScenes
import nl.rendalio.bliss.presentation.ui.main.roomcards.RoomCardWithScenes
import nl.rendalio.bliss.presentation.ui.setup.gen2.SetupBlindActivityCompose
import nl.rendalio.bliss.repositories.HomeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The data of a successful result (fails the test with the result otherwise). */
fun <T> ok(r: Result<T>): T = (r as? Success)?.data ?: error("$r")

/** A blind in the room named [roomName] on the server (the room is made when missing), added through the app's AddBlindInteractor. */
fun AppTest.serverBlind(roomName: String, mac: String, name: String = "Blind ${mac.takeLast(2)}", motor: MotorType = MotorType.TS5000): Blind = runBlocking {
    // The repository is the app singleton looked up by its provider name.
    val home: HomeRepository = appSingleton("bindHomeRepositoryProvider")
    // An existing room is reused by name; otherwise a new, unsaved Room goes with the blind, so
    // both are added together.
    val room = ok(home.getAllRooms()).firstOrNull { it.name == roomName } ?: Room(roomName)
    // The default name uses the MAC's last two characters, e.g. "C0:00:00:00:00:01" gives "Blind
    // 01".
    val add = AddBlindInteractor(home).apply { this.room = room; blind = Blind(mac = mac, name = name, motorType = motor, productId = 1, appId = 1, customerId = 1) }
    // ok fails the test on any result that is not a Success, so a failed add never passes
    // silently.
    ok(add())
}

/** A scene of [blinds] (all at 50 %) in their room on the server, made through the app's CreateSceneInteractor. */
fun AppTest.serverScene(name: String, vararg blinds: Blind): Scene = runBlocking {
    // blinds must not be empty, since first() throws otherwise. They must also be saved already,
    // because roomId!! needs the room id they were given.
    val scene = Scene(name = name, roomId = blinds.first().roomId!!, blindScenes = blinds.map {
        // Every blind gets one TOP setting at 0.5.
        BlindScenes(blindId = it.id, macAddress = it.mac, settings = arrayListOf(SceneSettings(0.5f, BarType.TOP)))
    }.toMutableSet())
    ok(CreateSceneInteractor(appSingleton("bindHomeRepositoryProvider")).apply { this.scene = scene }())
}

/** The requests the REST replacement got so far ("METHOD /path"). */
fun AppTest.requests(): List<String> = synchronized(server.requests) { server.requests.toList() }

/** The settings screen, opened from Home's settings button. */
fun AppTest.fromHome(): SettingsActivity {
    // The launched Home is not kept; only the settings activity its button starts is returned.
    launch<HomeActivity>().binding.homeSettingBtn.performClick()
    return startedActivity() as SettingsActivity
}

/** The room names on Home's cards, in their order. */
fun AppTest.homeRoomNames(): List<String> {
    val home = launch<HomeActivity>()
    // Only the two room card types count, and other children of the container are skipped. The
    // lambda re-reads the container on each call.
    val cards = { home.binding.homeRoomContainer.children.filter { it is RoomCardNoScenes || it is RoomCardWithScenes }.toList() }
    // The wait's result is ignored, so if no card appears an empty list is returned.
    settleUntil { cards().isNotEmpty() }
    // A card has either the no-scenes or the with-scenes title view, so the first lookup falls
    // back to the second.
    return cards().map { (it.findViewById<TextView>(R.id.roomNSTitleTv) ?: it.findViewById(R.id.roomWSTitleTv)).text.toString() }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * Every child of the content list must be a RoomCard; otherwise the cast fails the test.
     */
    private fun SettingsActivity.cards() = binding.settingsContentLl.let { ll -> (0 until ll.childCount).map { ll.getChildAt(it) as RoomCard } }

    /**
     * The wait's result is not checked; the callers' later asserts catch a wrong count.
     */
    private fun settings(rooms: Int): SettingsActivity = fromHome().also { s -> settleUntil { s.cards().size == rooms } }

    @Test
    fun listShowsEveryRoomWithItsBlindsAndScenes() {
        logIn()
        val a = serverBlind("Kitchen", "C0:00:00:00:00:01")
        val b = serverBlind("Kitchen", "C0:00:00:00:00:02")
        serverScene("Morning", a, b)
        serverBlind("Bedroom", "C0:00:00:00:00:03")

        val settings = settings(2)
        val cards = settings.cards()
        // Cards follow the order the rooms were created in.
        assertEquals(listOf("Kitchen", "Bedroom"), cards.map { it.titleTv.text.toString() })
        // Kitchen has two blinds and one scene; Bedroom has one blind and no scene.
        assertEquals(listOf("2", "1"), cards.map { it.blindCountTv.text.toString() })
        assertEquals("1", cards[0].sceneCountTv.text.toString())
        // A room without scenes offers to add one.
        assertEquals(app.getString(R.string.settings_addSceneButton), cards[1].sceneBtn.text.toString())
        // The add button starts the blind setup (its QR scanner).
        settings.binding.settingsAddFab.performClick()
        // The application's shadow records activities started from any context, including the
        // settings screen.
        assertEquals(SetupBlindActivityCompose::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun renameRoomRefusesEmptyAndTakenNames() {
        logIn()
        serverBlind("Kitchen", "C0:00:00:00:00:01")
        serverBlind("Bedroom", "C0:00:00:00:00:02")
        settings(2).cards()[0].editNameBtn.performClick()
        val rename = startedActivity() as RenameRoomActivity
        // The field is filled with the current name once it has loaded.
        settleUntil { rename.textOf(R.id.roomNameEt) == "Kitchen" }
        val field = rename.findViewById<EditText>(R.id.roomNameEt)
        val til = rename.findViewById<TextInputLayout>(R.id.roomNameTil)
        // setText followed by the Done action submits the name as the keyboard would; settle lets
        // the check and any request run.
        fun submit(name: String) {
            field.setText(name)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
            settle()
        }

        submit("  ")
        assertEquals(app.getString(R.string.settings_roomnameInvalid), til.error)
        submit("Bedroom")
        assertEquals(app.getString(R.string.error_roomNamingDuplicateError), til.error)
        // Refused names never reach the server.
        assertTrue(requests().none { it.startsWith("PUT /v1/room") })

        submit("Living room")
        assertTrue(settleUntil { rename.isFinishing })
        // The renamed room keeps its place, first, on the server.
        assertEquals(listOf("Living room", "Bedroom"), server.home("user@example.org")!!.getAsJsonArray("rooms").map { it.asJsonObject["name"].asString })
    }

    @Test
    fun reorderRoomsChangesHomeOrder() {
        logIn()
        // Each room gets one blind, with MACs ending 01, 02 and 03.
        for ((i, room) in listOf("Kitchen", "Bedroom", "Office").withIndex()) serverBlind(room, "C0:00:00:00:00:0${i + 1}")
        settings(3).binding.settingsReorderBtn.performClick()
        val reorder = startedActivity() as ReorderActivity
        val rv = reorder.binding.reorderRv
        // The drag needs all three rows laid out.
        settleUntil { rv.childCount == 3 }

        // Long-press Kitchen and drag it below Office.
        drag(rv, rv.getChildAt(0), rv.getChildAt(2))
        // Rows are read by adapter position, so the order checked is the list's order rather than
        // the order of its child views.
        assertEquals(listOf("Bedroom", "Office", "Kitchen"), (0 until 3).map { (rv.findViewHolderForAdapterPosition(it) as ReorderActivity.RoomHolder).text.text.toString() })
        // homeRoomNames launches a new Home, which shows the new order.
        assertEquals(listOf("Bedroom", "Office", "Kitchen"), homeRoomNames())
        // The server's order is unchanged: the order is the app's own.
        assertEquals("Kitchen", server.home("user@example.org")!!.getAsJsonArray("rooms")[0].asJsonObject["name"].asString)
    }

    /** A finger held on [from] until the long press starts the drag, then moved past [to] and lifted. */
    private fun drag(rv: RecyclerView, from: View, to: View) {
        // One down time shared by every event makes them a single gesture.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            // x stays at the list's middle; only y changes.
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, rv.width / 2f, y, 0)
            rv.dispatchTouchEvent(e)
            e.recycle()
        }
        // The finger starts at the middle of the row of [from].
        val y0 = from.top + from.height / 2f
        touch(MotionEvent.ACTION_DOWN, y0)
        // 700 ms of held time passes the long-press timeout, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // One pixel past the bottom of [to], so the row is dragged beyond the target.
        val y1 = to.bottom + 1f
        for (i in 1..10) {
            // Ten even steps: from y0 = 50 to y1 = 301, step 5 lands at 175.5. Each step is
            // followed by 50 ms of idle time so the list reacts before the next one.
            touch(MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // The up event drops the row at y1, and settle lets the drop finish.
        touch(MotionEvent.ACTION_UP, y1)
        settle()
    }

    @Test
    fun roomScenesOpenTheirEditScreen() {
        logIn()
        val a = serverBlind("Kitchen", "C0:00:00:00:00:01")
        val morning = serverScene("Morning", a)
        serverScene("Evening", a)
        // On a room with scenes, the card's scene button opens the room's scenes instead of adding
        // one.
        settings(1).cards()[0].sceneBtn.performClick()
        val scenes = startedActivity() as RoomScenesActivity
        val list = scenes.binding.roomScenesLl
        settleUntil { list.childCount == 2 }
        assertEquals("Kitchen", scenes.textOf(R.id.roomScenesTitle))
        val names = (0 until 2).map { (list.getChildAt(it) as ViewGroup).findViewById<TextView>(R.id.sceneNameTv).text.toString() }
        // Scenes are listed in creation order.
        assertEquals(listOf("Morning", "Evening"), names)

        list.getChildAt(0).performClick()
        val edit = startedActivity() as EditSceneActivity
        // The first row opens the edit screen for Morning.
        assertTrue(settleUntil { edit.textOf(R.id.editSceneNameTv) == morning.name })
    }
}
