/*
 * Robolectric tests of the add-blind setup. They start from Home, with or without rooms, and go
 * into the scanner activity, where scanned QR text is fed straight into zxing's callback. From
 * there they confirm the blind that jogged, name it and place it in a room, then check the fake
 * blinds and the fake server. Compose screens are driven through semantics nodes (clickables,
 * clickText, type), and classic views through click. The home controller is shared state:
 * setupFromHome or setupFromSettings must set it before openedSetup and doneToHome use it. The
 * @Before step pauses the choreographer, stubs media playback, grants the camera and logs in.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AddBlindTest : AppTest() {

    /**
     * Looked up from the app's singleton on every access, so it always reflects the current app
     * instance.
     */
    private val homeRepo: HomeRepository get() = appSingleton("bindHomeRepositoryProvider")
    /**
     * Set only by setupFromHome and setupFromSettings. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun phone() {
        // The progress spinners animate without end; a paused choreographer draws their frames on
        // the looper's clock instead of running the clock ahead to draw them.
        ShadowChoreographer.setPaused(true)
        // The scanner beeps on each code it reads: the phone's speaker plays the beep.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // Granted ahead of time so the scanner screen opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        logIn()
    }

    /** Waits until [text] shows; failing, tells what shows instead. */
    private fun await(text: String, timeoutMs: Long = 8000) =
        assertTrue("'$text' not in ${nodes().flatMap { it.texts() }}", settleUntil(timeoutMs) { shows(text) })

    private fun string(id: Int) = app.getString(id)

    /** The clickable nodes showing [text], top to bottom. */
    private fun clickables(text: String) = nodes()
        .filter { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        .sortedBy { it.positionInRoot.y }

    private fun clickText(text: String, nth: Int = 0) {
        // nth indexes the top-to-bottom order from clickables. Fewer matches throw
        // IndexOutOfBoundsException, and a missing action fails on the not-null assertion.
        clickables(text)[nth].config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the text field shown last (the one of a dialog, when one is open). */
    private fun type(text: String) {
        // The last node in nodes() order that accepts SetText is taken as the field shown last.
        nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Hands [text] to the scanner's callback, as zxing does once the camera has decoded a QR code. */
    private fun scan(setup: Activity, text: String) {
        val scanner = setup.window.decorView.findViewById<DecoratedBarcodeView>(R.id.qrDBV)
        // The decoder's callback is a private field of BarcodeView, read by reflection.
        // getDeclaredField throws NoSuchFieldException if the library has no field by that name.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(scanner.barcodeView) as BarcodeCallback
        // The result carries only the text and the QR_CODE format: no raw bytes, result points or
        // source image.
        callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        settle()
    }

    /** The activity zxing opened as its capture activity, with the scan screen open (Home is stopped meanwhile). */
    private fun openedSetup(): Activity {
        // Home is paused and stopped by hand, as the controller does not move its lifecycle when
        // another activity starts.
        home.pause().stop()
        // The activity most recently started from Home is the setup screen; it is null if none was
        // started.
        val setup = startedActivity()!!
        await(string(R.string.setup_addBtn))
        clickText(string(R.string.setup_addBtn))
        await(string(R.string.setup_scanHeading))
        return setup
    }

    /** Home with no rooms yet: its add button opens the setup. */
    private fun setupFromHome(): Activity {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The empty-state button is shown only for a home with no rooms, so this path requires
        // none to exist.
        assertTrue(settleUntil { home.get().findViewById<View>(R.id.homeEmptyBtn).isShown })
        home.get().click(R.id.homeEmptyBtn)
        return openedSetup()
    }

    /** Home with rooms: the setup opens from the settings' add button. */
    private fun setupFromSettings(): Activity {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Settling first lets Home load its rooms before the settings button is used.
        settle()
        home.get().click(R.id.homeSettingBtn)
        val settings = startedActivity()!!
        // The add button appears once settings has loaded, so the wait avoids clicking a hidden
        // view.
        assertTrue(settleUntil { settings.findViewById<View>(R.id.settingsAddFab).isShown })
        settings.click(R.id.settingsAddFab)
        return openedSetup()
    }

    /** Scans the blind's code and, once the blind has jogged, confirms it is the one that moved. */
    private fun scanAndConfirm(setup: Activity, mac: String) {
        scan(setup, mac)
        // The found button appears only after the scanned blind has been reached and jogged.
        await(string(R.string.setup_jogFoundBtn))
        clickText(string(R.string.setup_jogFoundBtn))
        await(string(R.string.configure_nameCaption))
    }

    /** Names the blind, chooses [room] (an existing room, or a new one added through the room dialog) and saves. */
    private fun nameAndRoom(name: String, room: String, newRoom: Boolean) {
        type(name)
        clickText(string(R.string.configure_chooseRoom))
        // A new room is created through the add-room dialog, whose text field is the last one, so
        // type targets it. An existing room is picked by its name.
        if (newRoom) {
            clickText(string(R.string.configure_addRoom))
            type(room)
            clickText(string(R.string.default_done))
        } else {
            clickText(room)
        }
        clickText(string(R.string.default_save))
        // The preview's options label shows only once saving succeeded, which makes it the end
        // marker for this step.
        await(string(R.string.blindPreview_optionsLabel))
    }

    private fun addGen2(setup: Activity, mac: String, name: String, room: String, newRoom: Boolean) {
        // The blind must be registered with FakeBlinds before its code is scanned, or the setup
        // has nothing to connect to.
        FakeBlinds.add(FakeBlind(mac))
        scanAndConfirm(setup, mac)
        nameAndRoom(name, room, newRoom)
    }

    /** Done on the preview ends the setup; Home comes back and loads the home again. */
    private fun doneToHome(setup: Activity): List<String> {
        clickText(string(R.string.default_done))
        // Done finishes the setup at once: the assertion runs right after the click without
        // waiting.
        assertTrue(setup.isFinishing)
        // Home is restarted and resumed to bring it back, then given a second to reload the home.
        home.restart().resume()
        settle(1000)
        // Collects the text of every shown TextView under Home's window, for checks by plain
        // string membership.
        return views(home.get().window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    private fun serverBlinds() = server.blinds("user@example.org")

    /**
     * Seeds rooms through the repository rather than the UI. The first blind is created together
     * with the room, and the rest are added to it. Names are numbered from 1: room("Living", a, b)
     * gives "Living 1" and "Living 2".
     */
    private fun room(name: String, vararg macs: String) = runBlocking {
        val blinds = macs.mapIndexed { i, mac -> Blind(mac = mac, name = "$name ${i + 1}", motorType = MotorType.TS5000) }
        // check throws IllegalStateException carrying the result's text when the call did not
        // succeed.
        val room = homeRepo.addBlindAndRoom(Room(name = name), blinds.first()).let { check(it is Success) { it.toString() }; it.data.roomId }
        // The room is read back by id because addBlind takes the Room object, not just its id.
        val r = (homeRepo.getAllRooms() as Success).data.first { it.id == room }
        blinds.drop(1).forEach { check(homeRepo.addBlind(r, it) is Success) }
    }

    @Test
    fun addsAGen2BlindToANewRoom() {
        val setup = setupFromHome()
        addGen2(setup, "C0:00:00:00:00:01", "Kitchen left", "Kitchen", newRoom = true)

        assertTrue(shows("Kitchen left") && shows("Kitchen"))
        assertTrue("POST /v1/blind/blindRoom" in server.requests)
        val blind = serverBlinds().single()
        assertEquals(listOf("Kitchen left", "roller", "TS5000", "1"),
            listOf("name", "type", "motorType", "productId").map { blind.get(it).asString })
        // The blind got the app's password and the app logged in with it before reading its ids.
        val blindSide = FakeBlinds.blind("C0:00:00:00:00:01")
        assertEquals("xxxxxx", blindSide.password)
        // Only frames longer than four bytes are inspected, and the check looks at the byte at
        // offset 4.
        assertTrue(blindSide.received.any { it.size > 4 && it[4] == 0xDC.toByte() })

        val homeTexts = doneToHome(setup)
        assertTrue("Kitchen" in homeTexts && string(R.string.home_blindsSingular) in homeTexts)
    }

    @Test
    fun addsAGen2BlindToAnExistingRoom() {
        room("Living", "C0:00:00:00:00:11")
        val setup = setupFromSettings()
        addGen2(setup, "C0:00:00:00:00:02", "Living right", "Living", newRoom = false)

        // For an existing room the last POST is the plain blind call, not the blind-and-room one.
        assertEquals("POST /v1/blind", server.requests.last { it.startsWith("POST") })
        // Both blinds, the seeded and the new one, share a single room id on the server.
        assertEquals(1, serverBlinds().map { it.get("roomId").asString }.distinct().size)
        assertEquals(listOf("Living 1", "Living right"), serverBlinds().map { it.get("name").asString })

        val homeTexts = doneToHome(setup)
        // The plural caption's {count} placeholder is filled with 2, the seeded blind plus the new
        // one.
        assertTrue(string(R.string.home_blindsMultiple).replace("{count}", "2") in homeTexts)
    }

    @Test
    fun addsAGen1BlindThroughTypeSelection() {
        val setup = setupFromHome()
        val blind = FakeBlinds.add(FakeBlind("C0:00:00:00:00:03", MotorType.TS2600))
        scan(setup, blind.mac)
        await(string(R.string.setup_jogRetryBtn))
        // Retrying jogs the blind a second time, so two speed commands are expected below.
        clickText(string(R.string.setup_jogRetryBtn))
        // Each jog is the speed command the blind answers by moving.
        assertTrue(settleUntil { blind.received.count { it.size > 4 && it[4] == 0xF0.toByte() } == 2 })
        // The user takes a while to spot the blind that moved; the dialog waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        clickText(string(R.string.setup_jogFoundBtn))

        // A first generation motor does not tell its type: the user picks it.
        await(string(R.string.blindTypes_doubleRollerBlind))
        assertTrue(shows(string(R.string.blindTypes_rollerBlind)))
        clickText(string(R.string.blindTypes_doubleRollerBlind))
        await(string(R.string.configure_nameCaption))
        nameAndRoom("Study", "Study room", newRoom = true)

        assertEquals(listOf("doubleRoller", "TS2600"), serverBlinds().single().let { b -> listOf("type", "motorType").map { b.get(it).asString } })
        // A first generation blind then offers to set its limits.
        assertTrue(shows(string(R.string.setup_onboardingSetLimitOnBlindTitle)))
    }

    @Test
    fun setsTheBlindSpeedInSetup() {
        val setup = setupFromHome()
        addGen2(setup, "C0:00:00:00:00:04", "Bedroom", "Bedroom", newRoom = true)
        clickText(string(R.string.blindPreview_setBlindSpeed))
        await(string(R.string.setSpeed_title))

        // The second list is the manual speed.
        clickText(string(R.string.setSpeed_fast), nth = 1)
        val blind = FakeBlinds.blind("C0:00:00:00:00:04")
        // The second list's fast option maps to manual speed 2 on the blind. The completion
        // heading must show too, within 15 seconds.
        assertTrue(settleUntil(15000) { blind.manualSpeed == 2 && shows(string(R.string.statusSheet_updateCompleteHeading)) })
        // The server records the manual speed as "FAST" once the change is sent.
        assertTrue(settleUntil { serverBlinds().single().getAsJsonObject("speed").get("manual").asString == "FAST" })

        (setup as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(settleUntil {
            shows(string(R.string.blindPreview_blindSpeedStatus).format(string(R.string.setSpeed_comfort), string(R.string.setSpeed_fast)))
        })
    }

    @Test
    fun aMotorOfAnotherBrandIsRefused() {
        val setup = setupFromHome()
        // A blind with the HD1000 motor type, which the setup is expected to refuse.
        val blind = FakeBlinds.add(FakeBlind("C0:00:00:00:00:05", MotorType.HD1000))
        scan(setup, blind.mac)

        await(string(R.string.setup_notScannableTitle))
        // The refusal happens before any contact: no frame is received, no connection is made and
        // the server gets no blind.
        assertTrue(blind.received.isEmpty())
        assertFalse(blind.isConnected)
        assertTrue(serverBlinds().isEmpty())
    }

    @Test
    fun aRoomWithFiveBlindsOffersNoPlaceForASixth() {
        // Five blinds fill the room, so it must be offered but disabled for a sixth.
        room("Living", "C0:00:00:00:00:21", "C0:00:00:00:00:22", "C0:00:00:00:00:23", "C0:00:00:00:00:24", "C0:00:00:00:00:25")
        val setup = setupFromSettings()
        FakeBlinds.add(FakeBlind("C0:00:00:00:00:06"))
        scanAndConfirm(setup, "C0:00:00:00:00:06")
        type("Sixth")
        clickText(string(R.string.configure_chooseRoom))

        // The room row is a single node carrying both the room's name and the room-full message.
        val living = nodes().single { "Living" in it.texts() && string(R.string.configure_roomFullMessage) in it.texts() }
        assertTrue(living.config.contains(SemanticsProperties.Disabled))
        // With no usable room chosen, save leaves the name screen open and the server still holds
        // five blinds.
        clickText(string(R.string.default_save))
        assertTrue(shows(string(R.string.configure_nameCaption)))
        assertEquals(5, serverBlinds().size)
    }

    @Test
    fun aQrTextThatIsNotABlindIsRefused() {
        val setup = setupFromHome()
        val blind = FakeBlinds.add(FakeBlind("C0:00:00:00:00:07"))
        // Two texts are refused: a link that embeds a blind's address, and an address one group
        // short.
        scan(setup, "https://www.example.org/C0:00:00:00:00:07")
        scan(setup, "C0:00:00:00:00")
        // The extra second gives any wrongly started connection time to show before the checks.
        settle(1000)

        assertTrue(shows(string(R.string.setup_scanHeading)))
        assertFalse(shows(string(R.string.drawer_newBlindTitle)))
        assertTrue(blind.received.isEmpty())
    }
}
