/*
 * Tests the second generation blind settings under Robolectric. kitchen() signs in and stores one
 * simulated blind and its room on the server; openSettings() launches BlindSettingsActivity with
 * both as extras and an optional deep link Uri. Tests click Compose nodes by their visible text
 * and wait with settleUntil. They then check three places: what the screen shows, the state of the
 * simulated blind from FakeBlinds and the blind's JSON on the test server. The firmware test also
 * checks what the app hands the Nordic DFU service and answers through the same local broadcasts
 * the service sends.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.FavoritePosition
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.dfu.DfuService
import nl.rendalio.bliss.presentation.ui.destinations.BlindFirmwareUpdateScreenDestination
import nl.rendalio.bliss.presentation.ui.settings.blinds.RoomBlindsActivity
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import nl.rendalio.stubs.host.FakeFavourite
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlindSettingsScreenTest : AppTest() {

    /**
     * One MAC ties together the stored blind, the FakeBlinds lookups and the server filter.
     */
    private val mac = "C0:00:00:00:00:01"
    private val homeRepo: HomeRepository get() = appSingleton("bindHomeRepositoryProvider")

    /** Animations off, as the phone's setting does: a spinning progress indicator would otherwise keep the looper busy for ever. */
    @Before
    fun noAnimations() {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /** The blind "Kitchen blind" in the room "Kitchen" on the server, with its stand-in in range. */
    private fun kitchen(favourite: Boolean = false): Pair<Blind, Room> {
        // Logging in here lets each test that opens the settings skip its own login.
        logIn()
        // When asked, the favourite is set both in the simulated blind and on the server, so
        // deleting it can be checked in both places.
        FakeBlinds.add(FakeBlind(mac)).also { if (favourite) it.favourite = FakeFavourite(250, null, null) }
        return runBlocking {
            // The ids a second generation blind reports when it is added.
            val added = Blind(mac = mac, name = "Kitchen blind", motorType = MotorType.TS5000, productId = 1, appId = 1)
            val blind = (homeRepo.addBlindAndRoom(Room(name = "Kitchen"), added) as Success).data
            if (favourite) homeRepo.updateBlind(blind.copy(favoritePositions = hashSetOf(FavoritePosition(BarType.TOP, 0.75f))))
            // The room is read back so the returned blind carries the updated favourite; single
            // fails if more than one room exists.
            val room = (homeRepo.getAllRooms() as Success).data.single()
            room.blinds.single() to room
        }
    }

    /** The blind's settings, opened with the extras RoomControlActivity gives them: the blind and its room. */
    private fun openSettings(favourite: Boolean = false, data: (Blind) -> Uri? = { null }): BlindSettingsActivity {
        val (blind, room) = kitchen(favourite)
        // A null Uri from the default lambda leaves the intent without data, which opens the
        // settings at their start.
        val intent = Intent().putExtra(Blind.KEY, blind).putExtra(Room.KEY, room).setData(data(blind))
        // Waits for either the blind's name or the firmware title, so both the plain open and the
        // deep link work; the wait itself is not asserted.
        return launch<BlindSettingsActivity>(intent).also { settleUntil { shows("Kitchen blind") || shows(text(R.string.firmwareUpdate_title)) } }
    }

    private fun serverBlind() = server.blinds("user@example.org").single()

    private fun text(id: Int) = app.getString(id)

    /** Clicks the [index]th clickable element showing [text]. */
    private fun click(text: String, index: Int = 0) {
        // The index chooses between equal labels, for instance Fast in the timer list (0) and in
        // the manual list (1); too few matches throw.
        val node = nodes().filter { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }[index]
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Resolves the string resource and clicks by its text.
     */
    private fun click(id: Int) = click(text(id))

    @Test
    fun openABlindsSettingsFromItsRoom() {
        val (_, room) = kitchen()
        val blinds = launch<RoomBlindsActivity>(Intent().putExtra(Room.KEY, room))
        assertTrue(settleUntil { blinds.window.decorView.findViewById<TextView>(R.id.knownNameTv)?.text == "Kitchen blind" })
        // The first row of the room's list is the only blind.
        blinds.binding.roomBlindsLl.getChildAt(0).performClick()

        val settings = startedActivity() as BlindSettingsActivity
        assertTrue(settleUntil { shows("Kitchen blind") })
        assertTrue(shows("Kitchen"))
        for (option in listOf(R.string.settings_blindRemote, R.string.blindPreview_setFavoritePosition, R.string.blindPreview_setBlindSpeed, R.string.settings_advancedTitle)) {
            assertTrue(shows(text(option)))
        }
        // FIRMWARE_UPDATE is false: the firmware update is not offered.
        assertFalse(shows(text(R.string.firmwareUpdate_title)))
        // The settings received exactly the blind the repository returned.
        assertEquals(room.blinds.single(), settings.intent.getSerializableExtra(Blind.KEY))
    }

    /** Types [name] as the blind's new name on its name screen and saves it. */
    private fun rename(name: String) {
        click("Kitchen blind")
        assertTrue(settleUntil { shows(text(R.string.configure_nameCaption)) })
        // The first node that accepts text is the name field.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        settle()
        click(R.string.default_save)
    }

    @Test
    fun renameTheBlind() {
        openSettings()
        rename("Study blind")

        assertTrue(settleUntil { shows("Study blind") && shows(text(R.string.blindPreview_optionsLabel)) })
        assertEquals("Study blind", serverBlind().get("name").asString)
    }

    @Test
    fun aNameAnotherBlindHasIsRefused() {
        openSettings()
        runBlocking {
            val other = Blind(mac = "C0:00:00:00:00:02", name = "Study blind", motorType = MotorType.TS5000, productId = 1, appId = 1)
            // A second blind in the same room already has the name the rename will try.
            homeRepo.addBlind((homeRepo.getAllRooms() as Success).data.single(), other)
        }
        rename("Study blind")

        assertTrue(shows(text(R.string.error_roomNamingDuplicateError)))
        // The first blind is picked by its MAC, since the server now holds two.
        assertEquals("Kitchen blind", server.blinds("user@example.org").first { it.get("macAddress").asString == mac }.get("name").asString)
    }

    @Test
    fun aBlankNameIsRefused() {
        openSettings()
        // A name of spaces only counts as empty.
        rename("  ")

        assertTrue(settleUntil { shows(text(R.string.error_nameEmptyError)) })
        assertEquals("Kitchen blind", serverBlind().get("name").asString)
    }

    @Test
    fun adjustTheOpenAndCloseLimits() {
        val settings = openSettings()
        val fake = FakeBlinds.blind(mac)
        // The speed screen is used first; the link it opened to the blind stays open when the user goes back.
        click(R.string.blindPreview_setBlindSpeed)
        assertTrue(settleUntil { shows(text(R.string.setSpeed_timerSpeed)) })
        click(text(R.string.setSpeed_fast), 0)
        // The longer timeout covers connecting and writing; Fast shows on the blind as timer speed
        // 2.
        assertTrue(settleUntil(15000) { fake.timerSpeed == 2 && fake.isConnected })
        settings.onBackPressedDispatcher.onBackPressed()
        assertTrue(settleUntil { shows(text(R.string.settings_advancedTitle)) })
        click(R.string.settings_advancedTitle)
        // Each pair is a limit option and the mode the blind must enter for it: 0x0202 for the
        // open limit, 0x0203 for the close limit.
        for ((limit, mode) in listOf(R.string.settings_adjustOpenLimit to 0x0202, R.string.settings_adjustCloseLimit to 0x0203)) {
            assertTrue(settleUntil { shows(text(limit)) })
            click(limit)
            click(R.string.default_ok)
            click(R.string.default_continu)
            // Connected, moved to the end the limit is set from, and the blind in its limit mode.
            assertTrue(settleUntil { fake.limitMode == mode })
            click(R.string.limits_stepDown)
            click(R.string.limitAdjustment_saveBlind)
            // Mode 0 after saving, with the advanced screen back, before the next limit starts.
            assertTrue(settleUntil { fake.limitMode == 0 && shows(text(R.string.settings_advancedDeleteBtn)) })
        }
        assertTrue(fake.limitsSet)
        // Keeps the 7-byte messages whose fifth byte is 0x21 and reads the last two bytes as one
        // number: bytes 0x02 and 0x03 give 2 × 256 + 3 = 515 = 0x0203. The expected list means
        // open was sent before close and each only once.
        assertEquals(listOf(0x0202, 0x0203), fake.received.filter { it.size == 7 && it[4] == 0x21.toByte() }.map { it[5] * 256 + it[6] })
    }

    @Test
    fun deleteTheRemote() {
        openSettings()
        // The remote is paired only after the settings are open, so the remote screen reads it
        // from the blind.
        val fake = FakeBlinds.blind(mac).apply { remotePaired = true }
        click(R.string.settings_blindRemote)
        assertTrue(settleUntil { shows(text(R.string.settings_blindUnpair)) })
        click(R.string.settings_blindUnpair)
        assertTrue(shows(text(R.string.settings_removeRemoteDialogTitle)))
        click(R.string.default_ok)

        assertTrue(settleUntil { !fake.remotePaired })
        // The option to remove a remote goes away once the blind reports no remote.
        assertTrue(settleUntil { !shows(text(R.string.settings_removeRemote)) })
    }

    @Test
    fun aRemoteDeleteThatCannotReachTheBlindSaysSo() {
        openSettings()
        // Out of range, the delete cannot connect: a connection error toast appears and the remote
        // stays paired.
        val fake = FakeBlinds.blind(mac).apply { remotePaired = true; inRange = false }
        click(R.string.settings_blindRemote)
        assertTrue(settleUntil { shows(text(R.string.settings_blindUnpair)) })
        click(R.string.settings_blindUnpair)
        click(R.string.default_ok)

        assertTrue(settleUntil(15000) { ShadowToast.getTextOfLatestToast() == text(R.string.error_connectionError) })
        assertTrue(fake.remotePaired)
    }

    @Test
    fun changeTheManualAndTimerSpeed() {
        openSettings()
        val fake = FakeBlinds.blind(mac)
        click(R.string.blindPreview_setBlindSpeed)
        assertTrue(settleUntil { shows(text(R.string.setSpeed_timerSpeed)) })
        // The timer list comes first, then the manual one.
        click(text(R.string.setSpeed_fast), 0)
        // Both the blind and the server must show the change: timer speed 2 and "FAST".
        assertTrue(settleUntil(15000) { fake.timerSpeed == 2 && serverBlind().getAsJsonObject("speed").get("timer").asString == "FAST" })
        // The second choice waits until the progress header of the first is gone.
        assertTrue(settleUntil { !shows(text(R.string.drawer_settingSpeedHeader)) })
        // Index 1 is Slow in the manual list; the blind then reports manual speed 0.
        click(text(R.string.setSpeed_slow), 1)
        assertTrue(settleUntil(15000) { fake.manualSpeed == 0 && serverBlind().getAsJsonObject("speed").get("manual").asString == "SLOW" })
        // Changing the manual speed leaves the timer speed as it was.
        assertEquals("FAST", serverBlind().getAsJsonObject("speed").get("timer").asString)
    }

    @Test
    fun deleteTheFavouritePosition() {
        openSettings(favourite = true)
        val fake = FakeBlinds.blind(mac)
        click(R.string.settings_deleteFavoritePosition)
        assertTrue(shows(text(R.string.settings_deleteFavoritePositionDialogDescription)))
        click(R.string.default_delete)

        // The favourite must be gone from both the blind and the server.
        assertTrue(settleUntil(15000) { fake.favourite == null && serverBlind().getAsJsonArray("favoritePositions").isEmpty })
        assertTrue(settleUntil { shows(text(R.string.blindPreview_favoriteNotSet)) && !shows(text(R.string.settings_deleteFavoritePosition)) })
    }

    @Test
    fun removeTheBlindWithAFactoryReset() {
        val settings = openSettings()
        val fake = FakeBlinds.blind(mac)
        click(R.string.settings_advancedTitle)
        assertTrue(settleUntil { shows(text(R.string.settings_advancedResetAlertTitle)) })
        click(R.string.settings_advancedResetAlertTitle)
        assertTrue(shows(text(R.string.settings_blindUnpairWarningMessage)))
        click(R.string.default_ok)

        // A factory reset closes the settings and clears the blind's password and limits. It also
        // removes the blind from the server, leaving every room empty.
        assertTrue(settleUntil { settings.isFinishing })
        assertNull(fake.password)
        assertFalse(fake.limitsSet)
        assertTrue(server.blinds("user@example.org").isEmpty())
        assertTrue(server.home("user@example.org")!!.getAsJsonArray("rooms").all { it.asJsonObject.getAsJsonArray("blinds").isEmpty })
    }

    @Test
    fun updateTheFirmware() {
        // The firmware file, downloaded by the app from the REST stand-in.
        server.firmware = byteArrayOf(0x50, 0x4B, 5, 6) + ByteArray(18)
        // Set before the screen opens, so it is in place when the download starts.
        System.setProperty("bliss.firmware.url", server.firmwareUrl)
        // FIRMWARE_UPDATE is false, so the settings offer no way there: the destination is opened by its route.
        openSettings { Uri.parse("android-app://androidx.navigation/" + BlindFirmwareUpdateScreenDestination(it).route) }
        val fake = FakeBlinds.blind(mac)
        assertTrue(settleUntil { shows(text(R.string.firmwareUpdate_title)) })
        click(R.string.default_update)

        // The blind is in its update mode: the Nordic DFU service gets the blind and the file.
        assertTrue(settleUntil { fake.firmwareUpdateRequested })
        var dfu: Intent? = null
        // nextStartedService takes the intent off Robolectric's queue, so it is kept in dfu for
        // the checks below.
        assertTrue(settleUntil { shadowOf(app).nextStartedService?.also { dfu = it } != null })
        assertEquals(DfuService::class.java.name, dfu!!.component!!.className)
        assertEquals(mac, dfu!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        // The file at the path handed to the service holds exactly the downloaded bytes.
        assertTrue(File(dfu!!.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!).readBytes().contentEquals(server.firmware))

        // A transfer that fails brings the update button back, and the update starts again.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(DfuBaseService.BROADCAST_ERROR)
            .putExtra(DfuBaseService.EXTRA_DATA, 0x0102).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac))
        // The error broadcast for the blind's address reaches the screen's onError, and the model
        // offers the update again.
        assertTrue(settleUntil { shows(text(R.string.firmwareUpdate_description)) })
        click(R.string.default_update)
        // A second started service proves the update really started again, since the first intent
        // was already taken off the queue.
        assertTrue(settleUntil { shadowOf(app).nextStartedService?.component?.className == DfuService::class.java.name })

        // The service reports the update done, as it does when the blind has its new firmware; the version is then read back.
        fake.firmwareVersion = byteArrayOf(1, 1, 0)
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(DfuBaseService.BROADCAST_PROGRESS)
            .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac))
        // PROGRESS_COMPLETED in a progress broadcast is what calls the listener's onDfuCompleted.
        assertTrue(settleUntil { shows(text(R.string.statusSheet_updateCompleteHeading)) })
        // After completion the blind must have received this exact five-byte message.
        assertTrue(fake.received.any { it.contentEquals(byteArrayOf(0xFF.toByte(), 7, 7, 7, 7)) })
    }
}
