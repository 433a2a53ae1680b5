/*
 * Base for the scene and timer tests. It seeds the server with a room "Living" whose two blinds
 * are backed by fake blinds from FakeBlinds, creates scenes and timers through HomeRepository, and
 * supplies the steps between screens. The seeding helpers run under runBlocking and require a
 * Success result, so a failed setup throws before the test proper starts. serverScenes and tops
 * read back what the server stored, keyed by blind MAC. setPosition drives room control to a
 * precise position and hands the result back to the screen that asked for it.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.BlindIndex
import nl.rendalio.bliss.models.Days
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.models.SceneSettings
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.presentation.ui.settings.EditSceneActivity
import nl.rendalio.bliss.presentation.ui.widgets.SquareSceneView
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Base of the scene and timer tests: a room with two stand-in blinds, scenes on the server, and the steps between the screens. */
abstract class SceneTest : AppTest() {

    /**
     * A getter, so each use fetches the singleton afresh.
     */
    protected val homeRepo: HomeRepository get() = appSingleton("bindHomeRepositoryProvider")

    /** The room "Living" on the server with two blinds, each with its stand-in in range. */
    protected fun living(): Room = runBlocking {
        for ((mac, name) in listOf(LEFT to "Left", RIGHT to "Right")) {
            FakeBlinds.add(FakeBlind(mac))
            val added = homeRepo.addBlindAndRoom(Room(name = "Living"), Blind(mac = mac, name = name, motorType = MotorType.TS5000, productId = 1, appId = 1))
            // check's lazy message prints the failed result, so the cause shows in the test
            // failure.
            check(added is Success) { "$added" }
        }
        (homeRepo.getAllRooms() as Success).data.first { it.name == "Living" }
    }

    /** A scene of the room, on the server, with each blind's top bar at its fraction. */
    protected fun scene(room: Room, name: String, vararg tops: Float): Scene = runBlocking {
        // Blinds and fractions pair up in order: the first blind of room.blinds gets the first
        // fraction. zip stops at the shorter list, so a missing fraction leaves that blind out and
        // an extra fraction is ignored.
        val blindScenes = room.blinds.zip(tops.toList()).map { (b, p) ->
            BlindScenes(b.id, macAddress = b.mac, settings = arrayListOf(SceneSettings(p, BarType.TOP)))
        }
        val image = SceneImage("sceneImage1", 0, "", 0, "scene1")
        (homeRepo.createScene(Scene(name = name, roomId = room.id, sceneImage = image, blindScenes = blindScenes.toMutableSet())) as Success).data
    }

    /** The scene's timer (07:30, every day) on the server, at [index] on each blind of the room. */
    protected fun addTimer(room: Room, scene: Scene, index: Int) = runBlocking {
        // Seven true flags, one for each day.
        val every = Days(true, true, true, true, true, true, true)
        // Every blind of the room gets the timer at the same index.
        check(homeRepo.addTimer(Timer(time = "07:30", days = every, sceneId = scene.id), room.blinds.map { BlindIndex(it.id, index) }) is Success)
    }

    /**
     * Flattens the scenes of every room in the user's home as the server stores it; the !! fails
     * if the user has no home.
     */
    protected fun serverScenes(): List<JsonObject> = server.home(EMAIL)!!.getAsJsonArray("rooms")
        .flatMap { it.asJsonObject.getAsJsonArray("scenes") }.map { it.asJsonObject }

    /**
     * Maps each blind's MAC to the percentage of its TOP bar setting; first throws if a blind has
     * no TOP setting.
     */
    protected fun tops(scene: JsonObject) = scene.getAsJsonArray("blindScenes").associate { bs ->
        bs.asJsonObject.get("macAddress").asString to
            bs.asJsonObject.getAsJsonArray("settings").first { it.asJsonObject.get("bar").asString == "TOP" }.asJsonObject.get("percentage").asFloat
    }

    /**
     * reified, so the cast checks the actual activity class and a wrong screen fails right here.
     */
    protected inline fun <reified A : Activity> next(): A = startedActivity() as A

    /**
     * Gathers the scene tile titles from all room cards on Home; a child that is not a ViewGroup,
     * or has no scenes list, adds nothing.
     */
    protected fun HomeActivity.sceneTitles() = binding.homeRoomContainer.children
        .flatMap { (it as? ViewGroup)?.findViewById<ViewGroup>(R.id.roomWSScenesLl)?.children ?: emptySequence() }
        .filterIsInstance<SquareSceneView>().map { it.title.toString() }.toList()

    protected fun Activity.pickImage(position: Int) {
        val rv = findViewById<RecyclerView>(R.id.sceneImagesRv)
        // The RecyclerView binds its items after layout, so the holder is awaited before its image
        // is clicked.
        assertTrue(settleUntil { rv.findViewHolderForAdapterPosition(position) != null })
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.sceneImage).performClick()
        settle()
    }

    /** The row of a blind in a scene's blind list, found by its name. */
    protected fun Activity.blindRow(list: Int, name: String): View = findViewById<ViewGroup>(list).children
        .first { it.findViewById<TextView>(R.id.sceneNameTv).text.toString() == name }

    /**
     * Finds the first Compose node whose text list contains exactly this string and which has a
     * click action, then invokes that action as a tap would.
     */
    protected fun clickText(text: String) {
        nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            n.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Taps the blind's row, which opens room control for a position; there the precise position
     * (closed %) is entered, and once the blind stands there, Done hands the position back.
     */
    protected fun Activity.setPosition(row: View, closedPercent: Int) {
        row.performClick()
        settle()
        // The row starts room control for a result. The same intent is also queued on the
        // application, and it is taken off there so later startedActivity calls do not see it.
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(app).nextStartedActivity
        // Room control is built by hand from the request intent, so its result code and intent can
        // be read from its shadow afterwards.
        val controller = Robolectric.buildActivity(RoomControlActivity::class.java, request.intent).setup()
        val rc = controller.get()
        // The connection panel turns GONE once the blind is reachable.
        assertTrue(settleUntil { rc.binding.roomConnCl.visibility == View.GONE })
        // The onboarding overlay does not always show, so it is closed only when it is visible.
        if (rc.binding.roomOnboardingContainer.visibility == View.VISIBLE) rc.click(R.id.roomOnboardingCloseIb)
        rc.click(R.id.roomPrecisePositionBtn)
        // The first node that accepts text is the precise-position input, and the closed
        // percentage goes into it as text.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString("$closedPercent"))
        settle()
        clickText(app.getString(R.string.default_confirm))
        val fake = FakeBlinds.blind((request.intent.getSerializableExtra(Blind.KEY) as Blind).mac)
        // The closed percent is converted to the fake's scale: 30 closed gives (100 − 30) × 10 =
        // 700. The wait also requires the blind to have stopped moving.
        assertTrue(settleUntil { !fake.isMoving && fake.position == (100 - closedPercent) * 10 })
        rc.click(R.id.roomDoneBtn)
        // Room control is taken through pause, stop and destroy before its result is delivered, in
        // the same order as a normal finish.
        controller.pause().stop().destroy()
        // The result code and intent that Done set are handed back to the screen that asked.
        shadowOf(this).receiveResult(request.intent, shadowOf(rc).resultCode, shadowOf(rc).resultIntent)
        settle()
    }

    /** Home, Settings, the room's scenes, the scene: its edit screen. */
    protected fun openEditScene(name: String): EditSceneActivity {
        launch<HomeActivity>().click(R.id.homeSettingBtn)
        val settings = next<Activity>()
        // The settings screen fills in only after settling, so the scenes button is awaited before
        // it is clicked.
        assertTrue(settleUntil { settings.findViewById<View>(R.id.roomScenesBtn) != null })
        settings.click(R.id.roomScenesBtn)
        val scenes = next<Activity>()
        assertTrue(settleUntil { scenes.findViewById<ViewGroup>(R.id.roomScenesLl).childCount > 0 })
        scenes.blindRow(R.id.roomScenesLl, name).performClick()
        settle()
        // The edit screen counts as ready once it shows the scene's name.
        return next<EditSceneActivity>().also { edit -> assertTrue(settleUntil { edit.textOf(R.id.editSceneNameTv) == name }) }
    }

    companion object {
        /**
         * The user whose home serverScenes reads from the server.
         */
        const val EMAIL = "user@example.org"
        const val LEFT = "C0:00:00:00:00:01"
        const val RIGHT = "C0:00:00:00:00:02"
    }
}
