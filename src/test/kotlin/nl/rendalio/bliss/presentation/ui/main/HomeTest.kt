/*
 * Checks Home against the test server and fake blinds. It covers the room cards and scene tiles
 * Home lists, applying a scene by tap, by voice and after a cold start through Splash, the all-up
 * and all-down buttons, the low-battery warning and the no-internet panel. Blinds and scenes are
 * created on the server through HomeRepository before Home opens, and each blind has a fake in
 * range. Fakes use positions from 0 to 1000 while scenes hold fractions, so 0.3 is expected as
 * 300. A move counts as finished once the positions match and the sheet tagged "status" is gone.
 */
package nl.rendalio.bliss.presentation.ui.main

import android.Manifest
import android.net.ConnectivityManager
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneSettings
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.main.roomcards.RoomCardNoScenes
import nl.rendalio.bliss.presentation.ui.main.roomcards.RoomCardWithScenes
import nl.rendalio.bliss.presentation.ui.widgets.SquareSceneView
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.stubs.host.AppProcess
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    /**
     * Looked up again by provider name on every access.
     */
    private val homeRepo: HomeRepository get() = appSingleton("bindHomeRepositoryProvider")

    /** A blind of [room] (made when missing) on the server, and its stand-in in range at [position]. */
    private fun homeBlind(room: String, mac: String, name: String, position: Int = 0): Blind = runBlocking {
        // Registers the fake in range and sets its starting position on what add returns.
        FakeBlinds.add(FakeBlind(mac)).position = position
        val blind = Blind(mac = mac, name = name, motorType = MotorType.TS5000, productId = 1, appId = 1)
        // Rooms are matched by name: the first blind with a new room name creates that room, and
        // later blinds join it.
        val r = (homeRepo.getAllRooms() as Success).data.firstOrNull { it.name == room }
        val added = if (r == null) homeRepo.addBlindAndRoom(Room(name = room), blind) else homeRepo.addBlind(r, blind)
        // Fails with the result's text when adding does not succeed.
        check(added is Success) { "$added" }
        added.data
    }

    /** A scene on the server moving each blind to its fraction of the range (1 is fully up). */
    private fun homeScene(name: String, vararg positions: Pair<Blind, Float>) = runBlocking {
        // Each blind gets a single setting, for its top bar, at its fraction.
        val blindScenes = positions.map { (b, p) -> BlindScenes(b.id, macAddress = b.mac, settings = arrayListOf(SceneSettings(p, BarType.TOP))) }
        // The scene belongs to the room of the first blind, taken from the blind the server
        // returned; positions must not be empty, since positions[0] is read.
        check(homeRepo.createScene(Scene(name = name, roomId = positions[0].first.roomId!!, blindScenes = blindScenes.toMutableSet())) is Success)
    }

    /**
     * Only room cards count, whether or not they have scenes.
     */
    private fun HomeActivity.cards() = binding.homeRoomContainer.children.filter { it is RoomCardNoScenes || it is RoomCardWithScenes }.toList()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Scene tiles sit only in cards of rooms with scenes; the first tile with a matching title is
     * returned, or null while none has loaded.
     */
    private fun HomeActivity.sceneTile(name: String) = cards().filterIsInstance<RoomCardWithScenes>()
        .flatMap { it.findViewById<android.view.ViewGroup>(R.id.roomWSScenesLl).children }.filterIsInstance<SquareSceneView>()
        .firstOrNull { it.title.toString() == name }

    /**
     * True while the status sheet fragment is visible.
     */
    private fun HomeActivity.sheetShown() = supportFragmentManager.findFragmentByTag("status")?.isVisible == true

    /**
     * Current positions of the fakes, in the order of macs.
     */
    private fun positions(vararg macs: String) = macs.map { FakeBlinds.blind(it).position }

    @Test
    fun overviewShowsRoomsBlindsAndScenes() {
        logIn()
        homeBlind("Kitchen", KITCHEN, "Sink")
        val left = homeBlind("Living", LEFT, "Left")
        homeScene("Evening", left to 0.3f, homeBlind("Living", RIGHT, "Right") to 0.7f)

        val home = launch<HomeActivity>()
        // Two rooms give two cards: Kitchen without scenes and Living with one scene.
        assertTrue(settleUntil { home.cards().size == 2 })
        val (kitchen, living) = home.cards()
        // One blind uses the singular text, while two fill {count} in the plural text.
        assertEquals(listOf("Kitchen", app.getString(R.string.home_blindsSingular)),
            listOf(kitchen.text(R.id.roomNSTitleTv), kitchen.text(R.id.roomNSCountTv)))
        assertEquals(listOf("Living", app.getString(R.string.home_blindsMultiple).replace("{count}", "2")),
            listOf(living.text(R.id.roomWSTitleTv), living.text(R.id.roomWSCountTv)))
        val tile = home.sceneTile("Evening")!!
        // The tile's subtitle counts the blinds the scene moves.
        assertEquals(app.getString(R.string.home_blindsMultiple).replace("{count}", "2"), tile.subTitle.toString())
    }

    /** From the launcher: Splash's start-up scan connects to the blinds in range before Home opens. */
    @Test
    fun applyingASceneMovesEachBlindOfTheRoom() {
        logIn()
        val left = homeBlind("Living", LEFT, "Left", position = 1000)
        homeScene("Evening", left to 0.3f, homeBlind("Living", RIGHT, "Right", position = 1000) to 0.7f)
        AppProcess.installProviders(app)
        val splash = launch<SplashActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName))
        // Splash finishes once it has handed over to Home, which is then taken from the started
        // activity.
        assertTrue(settleUntil { splash.isFinishing })

        val home = startedActivity() as HomeActivity
        assertTrue(settleUntil { home.sceneTile("Evening") != null })
        home.sceneTile("Evening")!!.performClick()
        // Tapping the tile moves each blind to its fraction of 1000: 0.3 gives 300 and 0.7 gives
        // 700.
        assertTrue(settleUntil(30000) { positions(LEFT, RIGHT) == listOf(300, 700) && !home.sheetShown() })
    }

    @Test
    fun allUpThenAllDown() {
        logIn()
        // Starts at 500, mid-range, so both buttons have to move the blind.
        homeBlind("Kitchen", KITCHEN, "Sink", position = 500)
        val home = launch<HomeActivity>()
        assertTrue(settleUntil { home.cards().size == 1 })

        home.cards()[0].findViewById<View>(R.id.roomNSUpBtn).performClick()
        assertTrue(settleUntil(30000) { positions(KITCHEN) == listOf(1000) && !home.sheetShown() })
        home.cards()[0].findViewById<View>(R.id.roomNSDownBtn).performClick()
        assertTrue(settleUntil(30000) { positions(KITCHEN) == listOf(0) && !home.sheetShown() })
    }

    @Test
    fun lowBatteryReportedByABlindShowsTheWarning() {
        logIn()
        homeBlind("Kitchen", KITCHEN, "Sink")
        // The fake reports battery state 1, and the server is expected to receive it as
        // batteryStatus 1.
        FakeBlinds.blind(KITCHEN).battery = 1
        // Built through a controller rather than launch, so the test can later take Home through
        // pause, stop, start and resume.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // The resource the battery button's drawable was last created from.
        fun icon() = shadowOf(home.binding.lowBatteryBtn.drawable).createdFromResId
        assertTrue(settleUntil { home.cards().size == 1 })
        // Before any contact with the blind, the button shows the regular health icon.
        assertEquals(R.drawable.ic_health_icon_black_revised, icon())

        // Any contact with the blind reads its status, and the app hands the battery state on to the server.
        home.cards()[0].findViewById<View>(R.id.roomNSUpBtn).performClick()
        assertTrue(settleUntil(30000) { server.blinds("user@example.org")[0]["batteryStatus"]?.asInt == 1 })

        // Back on Home, the warning shows.
        controller.pause().stop().start().resume()
        assertTrue(settleUntil { icon() == R.drawable.ic_bat_charge })
    }

    @Test
    fun noInternetShowsTheRetryPanelAndRetryLoads() {
        logIn()
        homeBlind("Kitchen", KITCHEN, "Sink")
        // The current network is kept so it can be restored before the retry.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network, Home shows the retry panel and loads no rooms.
        connectivity.setActiveNetworkInfo(null)

        val home = launch<HomeActivity>()
        assertEquals(View.VISIBLE, home.binding.noInternetLL.visibility)
        assertEquals(0, home.cards().size)

        connectivity.setActiveNetworkInfo(network)
        // Try again loads the rooms once the network is back, and the panel hides.
        home.click(R.id.tryAgainButton)
        assertTrue(settleUntil { home.cards().size == 1 })
        assertEquals(View.GONE, home.binding.noInternetLL.visibility)
    }

    @Test
    fun aRecognisedVoiceCommandAppliesTheNamedScene() {
        logIn()
        val left = homeBlind("Living", LEFT, "Left", position = 1000)
        homeScene("Evening", left to 0.3f, homeBlind("Living", RIGHT, "Right", position = 1000) to 0.7f)
        // Voice control is turned on in preferences under "voice" and the audio permission is
        // granted before Home opens.
        appSingleton<PrefManager>("bindPrefManagerProvider").setBoolean("voice", true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        val home = launch<HomeActivity>()
        assertTrue(settleUntil { home.sceneTile("Evening") != null })
        // The speech recognizer created most recently; its shadow can deliver results as if speech
        // had been heard.
        val recognizer = Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The recognised sentence names the scene, and the blinds are expected to move just as
        // they do for a tap.
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Set the scene Evening"))
        })
        assertTrue(settleUntil(30000) { positions(LEFT, RIGHT) == listOf(300, 700) && !home.sheetShown() })
    }

    private companion object {
        /**
         * Addresses of the fakes; each test adds only the ones it uses.
         */
        const val KITCHEN = "C0:00:00:00:00:01"
        const val LEFT = "C0:00:00:00:00:02"
        const val RIGHT = "C0:00:00:00:00:03"
    }
}
