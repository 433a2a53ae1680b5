/*
 * Drives the room control screen under Robolectric against simulated blinds from FakeBlinds and
 * the test server. Each test stores blinds in one room through HomeRepository and opens
 * RoomControlActivity, directly or through Home and the blind chooser. It then works the popup
 * buttons, the slider, Compose fields and dialogs, and waits with settleUntil until the simulated
 * blind reports the expected position, tilt or favourite. Positions run from 0 to 1000, and a
 * typed percentage p of a bar lands at 1000 - 10 × p. Every action is followed by settle or
 * settleUntil before its effect is checked, because work runs on the looper.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.presentation.ui.widgets.VerticalBlindBar
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomControlTest : AppTest() {

    private val homeRepo: HomeRepository get() = appSingleton("bindHomeRepositoryProvider")

    @Before
    fun account() {
        // Every test stores blinds on the server, which needs a signed-in account.
        logIn()
    }

    /** A blind of the room "Living" on the server, and its stand-in in range at [position] (1000 is fully up). */
    private fun blind(mac: String, type: BlindType = BlindType.Roller, position: Int = 1000, tiltOpen: Float = 0f,
                      fake: FakeBlind = FakeBlind(mac)): Blind = runBlocking {
        // add returns the fake, so its starting position is set before the blind is stored.
        FakeBlinds.add(fake).position = position
        // The phone has seen the blind before (Home scans for the room's blinds), so it knows the device as LE.
        shadowOf(fake.device).setType(BluetoothDevice.DEVICE_TYPE_LE)
        // The ids a blind reports at setup; product 3 of an HD3800 drives two bars.
        val blind = Blind(mac = mac, name = "Blind ${mac.takeLast(2)}", type = type, motorType = fake.motorType,
            productId = if (fake.hasBottomBar) 3 else 1, appId = 1, tiltOpen = tiltOpen)
        // The first room is reused, so all blinds of one test share a room: the first call creates
        // "Living" with the blind, and later calls add to it. The several-blinds test ends with
        // one room of three blinds.
        val room = (homeRepo.getAllRooms() as Success).data.firstOrNull()
        ((if (room == null) homeRepo.addBlindAndRoom(Room(name = "Living"), blind) else homeRepo.addBlind(room, blind)) as Success).data
    }

    /** Manual control of [blinds] as Home opens it, once every blind is connected and the onboarding is closed. */
    private fun control(vararg blinds: Blind) = opened(launch(RoomControlActivity.newIntentMultiBlinds(blinds.toList(), app)))

    private fun opened(rc: RoomControlActivity): RoomControlActivity {
        // Asserted so that a connection that never finishes fails here, not later at a click.
        assertTrue(settleUntil { rc.binding.roomConnCl.visibility == View.GONE })
        // Closed only when shown, so the helper works whether or not the onboarding appears.
        if (rc.binding.roomOnboardingContainer.visibility == View.VISIBLE) rc.click(R.id.roomOnboardingCloseIb)
        settle()
        return rc
    }

    /** The up/stop/down popup of a bar's button. */
    private fun RoomControlActivity.commands(bar: Int): View {
        // Takes the most recent popup of the app, so no other popup may open between the click and
        // this read.
        click(bar)
        return shadowOf(app).latestPopupWindow.contentView
    }

    private fun View.press(id: Int, long: Boolean = false) {
        val button = findViewById<View>(id)
        // performClick and performLongClick return false when no listener handled the press; check
        // then throws, so a press that does nothing fails the test.
        check(if (long) button.performLongClick() else button.performClick())
        settle()
    }

    /**
     * Both conditions matter: a blind passing through the target while still moving does not
     * count.
     */
    private fun stopsAt(fake: FakeBlind, position: Int) = settleUntil { !fake.isMoving && fake.position == position }

    // A finger on the slider: down at (x, y), moved to y2, lifted. The slider is drawn first, as the screen would.
    private fun VerticalBlindBar.drag(x: Float, y: Float, y2: Float) {
        draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
        // All three events share one timestamp and the x coordinate; the move and the lift are
        // both at y2, so the finger ends where it moved.
        val t = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y2, MotionEvent.ACTION_UP to y2))
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, at, 0))
        settle()
    }

    /**
     * Reads a private field of the slider by reflection, so renaming that field fails these tests
     * at run time. The reified T lets the caller choose Rect or RectF, and a wrong choice throws
     * on the cast.
     */
    private inline fun <reified T> VerticalBlindBar.handle(name: String): T {
        draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
        return VerticalBlindBar::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
    }

    /**
     * Field indexes follow the order of nodes(), so index 0 and 1 below depend on the dialog's
     * layout order.
     */
    private fun fields() = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    private fun typeInto(field: Int, text: String) {
        fields()[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /**
     * Null when the node has no editable text.
     */
    private fun fieldText(field: Int) = fields()[field].config.getOrNull(SemanticsProperties.EditableText)?.text

    private fun clickText(text: String) {
        // Takes the first node showing exactly this text that also has a click action; none throws
        // NoSuchElementException.
        nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            n.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun upDownAndStop() {
        // A slow blind, so that stop comes mid-way.
        val fake = FakeBlind(MAC1).apply { travelMs = 4000 }
        blind(MAC1, fake = fake)
        // A room of one blind: Home's manual control button opens the control screen itself.
        val home = launch<HomeActivity>()
        // Home's button only exists once the room has loaded.
        assertTrue(settleUntil { home.findViewById<View>(R.id.roomNSManualBtn) != null })
        home.click(R.id.roomNSManualBtn)
        val commands = opened(startedActivity() as RoomControlActivity).commands(R.id.roomTopBarBtn)

        commands.press(R.id.roomDownBtn, long = true)
        // Waiting for movement below 800 makes the stop arrive during travel, not before it
        // starts.
        assertTrue(settleUntil { fake.isMoving && fake.position < 800 })
        commands.press(R.id.roomStopBtn)
        assertTrue(settleUntil { !fake.isMoving })
        // A position strictly between the ends proves the stop took effect mid-travel.
        assertTrue(fake.position in 1..799)

        commands.press(R.id.roomUpBtn, long = true)
        assertTrue(stopsAt(fake, 1000))
    }

    @Test
    fun fineSteps() {
        val fake = FakeBlind(MAC1)
        val commands = control(blind(MAC1, position = 500, fake = fake)).commands(R.id.roomTopBarBtn)

        // A short press moves one step of 10: 500 to 510, back to 500, then to 490.
        commands.press(R.id.roomUpBtn)
        assertTrue(stopsAt(fake, 510))
        commands.press(R.id.roomDownBtn)
        assertTrue(stopsAt(fake, 500))
        commands.press(R.id.roomDownBtn)
        assertTrue(stopsAt(fake, 490))
    }

    @Test
    fun moveToASliderPosition() {
        val fake = FakeBlind(MAC1)
        val slider = control(blind(MAC1, fake = fake)).binding.roomWindowSb
        val top = slider.handle<Rect>("topBarHandle")

        // A quarter of the way down the slider.
        slider.drag(top.exactCenterX(), top.exactCenterY(), slider.height / 4f)
        // The top of the slider is 1000, so a quarter of the height down gives 1000 - 250 = 750.
        assertTrue(stopsAt(fake, 750))
    }

    @Test
    fun precisePositionOfTheTopBarRefusesAnOutOfRangeEntry() {
        val fake = FakeBlind(MAC1)
        val rc = control(blind(MAC1, fake = fake))
        rc.click(R.id.roomPrecisePositionBtn)
        // Not asserted itself; the count on the next line fails if the dialog never opens. A blind
        // without a bottom bar has one field.
        settleUntil { fields().isNotEmpty() }
        assertEquals(1, fields().size)

        // 150 % is more than the maximum of 100: the field moves the decimal point and takes 15 %.
        typeInto(0, "150")
        assertEquals("15", fieldText(0))
        clickText(app.getString(R.string.default_confirm))

        // The accepted 15 % gives 1000 - 15 × 10 = 850, and the dialog is gone after confirming.
        assertTrue(stopsAt(fake, 850))
        assertTrue(fields().isEmpty())
    }

    @Test
    fun precisePositionOfTopAndBottomBar() {
        // With a bottom bar the helper gives product 3, so the dialog has a field for each bar.
        val fake = FakeBlind(MAC1, MotorType.HD3800, hasBottomBar = true)
        val rc = control(blind(MAC1, fake = fake))
        rc.click(R.id.roomPrecisePositionBtn)
        settleUntil { fields().isNotEmpty() }

        // Field 1 is the bottom bar and field 0 the top: 60 gives 1000 - 600 = 400 for the bottom
        // and 20 gives 800 for the top.
        typeInto(1, "60")
        typeInto(0, "20")
        clickText(app.getString(R.string.default_confirm))

        assertTrue(settleUntil { !fake.isMoving && fake.position == 800 && fake.bottomPosition == 400 })
    }

    @Test
    fun precisePositionWithTiltAngle() {
        val fake = FakeBlind(MAC1)
        val rc = control(blind(MAC1, BlindType.Venetian, fake = fake))
        rc.click(R.id.roomPrecisePositionBtn)
        settleUntil { fields().isNotEmpty() }

        // For a venetian, field 0 is the position and field 1 the tilt: 40 gives 600 and the tilt
        // takes 90 as typed.
        typeInto(0, "40")
        typeInto(1, "90")
        clickText(app.getString(R.string.default_confirm))

        assertTrue(settleUntil { !fake.isMoving && fake.position == 600 && fake.tilt == 90 })
    }

    @Test
    fun tiltAngleOnTheSlider() {
        val fake = FakeBlind(MAC1)
        val slider = control(blind(MAC1, BlindType.Venetian, fake = fake)).binding.roomWindowSb
        // The tilt handle is a RectF field, unlike the top bar's Rect.
        val handle = slider.handle<RectF>("tiltAngleHandle")

        // Half way up the slider is half of the venetian's 180°.
        slider.drag(handle.centerX(), handle.centerY(), slider.height / 2f)
        // The slider reports 90 at once; the blind then changes only its tilt and stays at 1000.
        assertEquals(90, slider.tiltAngle)
        assertTrue(settleUntil { !fake.isMoving && fake.tilt == 90 && fake.position == 1000 })
    }

    @Test
    fun fabricOpen() {
        val fake = FakeBlind(MAC1)
        // A tiltOpen of 0.3 makes the tilt button drive to 0.3 × 1000 = 300; at 1000 the slider
        // does not show the fabric open.
        val rc = control(blind(MAC1, BlindType.DoubleRoller, tiltOpen = 0.3f, fake = fake))
        assertFalse(rc.binding.roomWindowSb.isFabricOpen)

        rc.click(R.id.roomTiltBtn)
        assertTrue(stopsAt(fake, 300))
        assertTrue(settleUntil { rc.binding.roomWindowSb.isFabricOpen })
    }

    @Test
    fun setActivateAndDeleteAFavouritePosition() {
        val fake = FakeBlind(MAC1)
        val rc = control(blind(MAC1, position = 600, fake = fake))
        // The account's only blind on the server, with each favourite read as a pair of type and
        // value.
        fun serverFavourites() = server.blinds("user@example.org").single().getAsJsonArray("favoritePositions")
            .map { it.asJsonObject.let { f -> f.get("type").asString to f.get("value").asFloat } }

        rc.click(R.id.roomFavoriteBtn)
        // The positive button stores the current position: 600 becomes ("TOP", 0.6) on the server
        // and top 600 in the blind.
        shownDialog()!!.findViewById<View>(R.id.genericPositiveBtn).performClick()
        assertTrue(settleUntil { serverFavourites() == listOf("TOP" to 0.6f) })
        assertEquals(600, fake.favourite!!.top)

        val commands = rc.commands(R.id.roomTopBarBtn)
        commands.press(R.id.roomUpBtn, long = true)
        assertTrue(stopsAt(fake, 1000))
        rc.click(R.id.roomTopBarBtn)
        // With a favourite stored, the favourite button drives to it, here from 1000 back to 600.
        rc.click(R.id.roomFavoriteBtn)
        assertTrue(stopsAt(fake, 600))

        // A long click offers deletion, and the negative button of that dialog deletes; the blind
        // keeps 600, so deleting does not move it.
        assertTrue(rc.binding.roomFavoriteBtn.performLongClick())
        settle()
        shownDialog()!!.findViewById<View>(R.id.genericNegativeBtn).performClick()
        assertTrue(settleUntil { serverFavourites().isEmpty() })
        assertNull(fake.favourite)
        assertEquals(600, fake.position)
    }

    @Test
    fun aSceneAsksForAPositionAndGetsItBack() {
        val fake = FakeBlind(MAC1)
        // The request-position variant hands the chosen position back instead of only driving the
        // blind.
        val rc = opened(launch(RoomControlActivity.newIntentRequestPosition(blind(MAC1, fake = fake), app)))
        rc.commands(R.id.roomTopBarBtn).press(R.id.roomDownBtn, long = true)
        assertTrue(stopsAt(fake, 0))

        rc.click(R.id.roomDoneBtn)
        assertTrue(rc.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(rc).resultCode)
        // The default of -1 makes a missing TOP extra fail the check; 0 is the fully down position
        // reached above.
        assertEquals(0f, shadowOf(rc).resultIntent.getFloatExtra("TOP", -1f), 0.001f)
    }

    @Test
    fun aFavouriteSetDuringSetupIsHandedBack() {
        val fake = FakeBlind(MAC1)
        // The setup variant finishes by itself once the favourite is confirmed, returning the
        // blind with its new favourite as a serializable extra.
        val rc = opened(launch(RoomControlActivity.newIntentSetFavoritePosition(blind(MAC1, position = 600, fake = fake), app)))
        rc.click(R.id.roomFavoriteBtn)
        shownDialog()!!.findViewById<View>(R.id.genericPositiveBtn).performClick()

        assertTrue(settleUntil { rc.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(rc).resultCode)
        val blind = shadowOf(rc).resultIntent.getSerializableExtra(RoomControlActivity.REQUEST_FAVORITE_POSITION_BLIND) as Blind
        // 600 is stored as 0.6.
        assertEquals(0.6f, blind.favoritePositions.single().value, 0.001f)
        assertEquals(600, fake.favourite!!.top)
    }

    @Test
    fun chooseSeveralBlindsOfARoomAndControlThemTogether() {
        val left = FakeBlind(MAC1)
        val right = FakeBlind(MAC2)
        val tilt = FakeBlind(MAC3)
        blind(MAC1, fake = left)
        blind(MAC2, fake = right)
        blind(MAC3, BlindType.Venetian, fake = tilt)
        // A room of several blinds: Home's manual control button opens the choice of blinds.
        val home = launch<HomeActivity>()
        assertTrue(settleUntil { home.findViewById<View>(R.id.roomNSManualBtn) != null })
        home.click(R.id.roomNSManualBtn)
        val pre = startedActivity() as PreselectControlTypeActivity
        // The choice wears the control screens' theme, as their window background shows.
        assertEquals(app.getColor(R.color.surfaceContainerLight), (pre.window.decorView.background as ColorDrawable).color)
        // Each blind shows as a row with its name and a check box.
        fun row(name: String) = pre.binding.preBlindLl.children.firstOrNull { it.id == R.id.typeRootCl &&
            it.findViewById<TextView>(R.id.typeTitleTv).text == name }
        assertTrue(settleUntil { row("Blind 03") != null })
        // Done stays disabled until a blind is chosen.
        assertFalse(pre.binding.preBlindDoneBtn.isEnabled)
        row("Blind 01")!!.performClick()
        row("Blind 02")!!.performClick()
        // A venetian cannot be driven together with rollers.
        assertFalse(row("Blind 03")!!.isEnabled)
        pre.click(R.id.preBlindDoneBtn)

        val rc = opened(startedActivity() as RoomControlActivity)
        rc.commands(R.id.roomTopBarBtn).press(R.id.roomDownBtn, long = true)
        // Only the two chosen rollers move, both to 0.
        assertTrue(settleUntil { !left.isMoving && !right.isMoving && left.position == 0 && right.position == 0 })
        // The venetian that was not chosen stays fully up.
        assertEquals(1000, tilt.position)
    }

    companion object {
        /**
         * The helper names each blind from the last two characters of its MAC, so MAC1 gives
         * "Blind 01".
         */
        const val MAC1 = "C0:00:00:00:09:01"
        const val MAC2 = "C0:00:00:00:09:02"
        const val MAC3 = "C0:00:00:00:09:03"
    }
}
