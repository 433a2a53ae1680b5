/*
 * Drives the manual control screen for one or more blinds over Bluetooth, and can also serve as a
 * picker that returns a chosen position or favourite. The intent factories put blind MACs, a scene
 * and an action into the intent. The view-state observer in onCreate reads those extras, sets up
 * the UI for the first blind and calls connectBlinds. connectBlinds asks MultiConnectViewModel for
 * one DeviceConnection per blind and observes each one's connection, position, tilt, limit and
 * favourite LiveData, which move the slider, markers and dialogs. User input becomes
 * MultiConnectEvent values sent through multiViewModel.onEvent. onPause drops the observers and
 * disconnects, and onResume re-checks Bluetooth and permissions.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.monstarlab.permissions.bluetoothPermissions
import com.monstarlab.permissions.permissionsDeniedPermanently
import kotlin.jvm.internal.Ref
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.BarType.BOTH
import nl.rendalio.bliss.models.BarType.BOTTOM
import nl.rendalio.bliss.models.BarType.TILT
import nl.rendalio.bliss.models.BarType.TOP
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.BlindType.ShangriLa
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.models.hasBlindFabricOpen
import nl.rendalio.bliss.models.isBottomUp
import nl.rendalio.bliss.models.isMotorDirectionInverse
import nl.rendalio.bliss.models.mapRelativeShangrilaPositionToAbsolutePosition
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.branding.Brand.BLISS
import nl.rendalio.bliss.presentation.databinding.ActivityRoomcontrolBinding
import nl.rendalio.bliss.presentation.extensions.getDp
import nl.rendalio.bliss.presentation.extensions.viewModel
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.base.NewDotDialog
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.settings.blinds.LimitActivity
import nl.rendalio.bliss.presentation.ui.settings.blinds.TiltActivity
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsActivity
import nl.rendalio.bliss.presentation.ui.widgets.VerticalBlindBar
import nl.rendalio.bliss.presentation.util.getRoomControlBoardingItem
import nl.rendalio.bliss.presentation.util.openAppSettings
import nl.rendalio.bliss.presentation.util.Utils
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.PermissionActivity
import nl.rendalio.bluetooth.PermissionUtils
import timber.log.Timber

/**
 * Owns the binding, the pop-ups, the connect timeout and a single shared dialog slot. Most
 * connection and command logic is delegated to MultiConnectViewModel.
 */
class RoomControlActivity : BaseActivity() {

    /**
     * Holds the DeviceConnection list (sceneConnections) and the blind and room lookups. Every
     * button, slider and dialog reports back to it through onEvent.
     */
    internal val multiViewModel: MultiConnectViewModel by viewModel()

    lateinit var binding: ActivityRoomcontrolBinding
    /**
     * Created only for double-servo blinds in initializeBottomBarPopUp, so other code must check
     * isInitialized before touching it.
     */
    private lateinit var bottomBarPopUp: PopupWindow
    /**
     * Created in onCreate only when BuildConfig.NEW_CONTROL_BUTTONS is set.
     */
    private lateinit var topBarPopUp: PopupWindow

    /**
     * Runs on the main looper and carries the 10-second reconnect timeout posted by connectBlinds.
     * The connect button, the open-fabric setup and onPause clear it with
     * removeCallbacksAndMessages(null).
     */
    internal val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * In single-blind mode this lets only the first incoming position move the slider. stopBlind
     * resets it to false, so the next position report moves the slider again.
     */
    private var alreadyMovedTheSeekBar = false
    /**
     * Shared by the retry dialog and the no-limit dialog. Each of them returns early while this
     * one is showing, so only one of the two is on screen at a time.
     */
    private var mainRoomControlDialog: DotDialog? = null

    companion object {
        /**
         * Request code for PermissionActivity; onActivityResult matches on it to re-run the
         * permission check.
         */
        private const val BT_REQUEST_CODE: Int = 302

        /**
         * Builds a single-blind intent with action ACTION_GET_POSITION, which makes the Done
         * button visible. Room and scene may be null and are then stored as null extras.
         */
        fun newIntentRequestPosition(
            blind: Blind,
            context: Context,
            scene: Scene? = null,
            room: Room? = null
        ) =
            Intent(context, RoomControlActivity::class.java).apply {
                Timber.i("RoomControl Activity blind = $blind , sceen = $scene , room = $room")
                putExtra("RendaLioBlind", blind)
                putExtra("RendaLioRoom", room)
                putExtra("RendaLioScene", scene)
                putExtra(showOnboarding, false)
                action = ACTION_GET_POSITION
            }

        /**
         * Builds a single-blind intent with action ACTION_SET_FAVORITE_POSITION and no room or
         * scene extras.
         */
        fun newIntentSetFavoritePosition(
            blind: Blind,
            context: Context
        ) =
            Intent(context, RoomControlActivity::class.java).apply {
                putExtra("RendaLioBlind", blind)
                putExtra(showOnboarding, false)
                action = ACTION_SET_FAVORITE_POSITION
            }

        /**
         * Builds a multi-blind intent that carries only the MACs, as a String array under the same
         * key onCreate reads. It sets no action.
         */
        fun newIntentMultiBlinds(
            blinds: List<Blind>,
            context: Context,
            shouldShowOnboarding: Boolean = false
        ) =
            Intent(context, RoomControlActivity::class.java)
                .putExtra(Array<Blind>::class.qualifiedName, blinds.map { it.mac }.toTypedArray())
                .putExtra(showOnboarding, shouldShowOnboarding)

        private const val showOnboarding = "showOnboarding"
        const val ACTION_GET_POSITION = "getPostition"
        const val ACTION_SET_FAVORITE_POSITION = "setFavoritePosition"
        const val REQUEST_FAVORITE_POSITION_BLIND = "requestFavoritePositionBlind"
    }

    /**
     * Sent with FabricOpenButtonClick and updated by setBlindFabricOpen from the top-bar position
     * observer.
     */
    private var blindFabricOpen = false // If blind has fabric open or not

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflating so the inflated views take the control theme.
        setTheme(getControlTheme())
        binding = ActivityRoomcontrolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shadows the lateinit property with a local val, so the observer lambda below uses this
        // instance.
        val binding = binding

        binding.roomTb.title = getString(R.string.manual_title)
        binding.roomTb.setNavigationIcon(R.drawable.ic_arrow_back)

        binding.roomDoneBtn.visibility = View.GONE
        binding.roomConnBtn.visibility = View.INVISIBLE
        binding.roomConnCl.visibility = View.VISIBLE

        binding.roomWindowSb.setPadding(0, 0, 0, 0)

        // Do initial setup work on UI
        multiViewModel.viewState.observe(this, { state ->

            // Check for invalid blind
            state.invalidCustomBlind?.consume()?.let { invalidBlind ->
                showOpenFabricDialog(invalidBlind)
            }

            // MACs from the multi-blind intent; the list stays empty if the extra is absent, and
            // setupUI then returns at once.
            val blindList = arrayListOf<String>()
            intent.getStringArrayExtra(Array<Blind>::class.qualifiedName)?.let {
                blindList.addAll(it)
            }
            // A single "RendaLioBlind" extra replaces whatever MAC list came in the array
            // extra, so the single-blind intents always win over the multi-blind one.
            intent.getSerializableExtra("RendaLioBlind")?.let {
                val blinds = it as Blind
                blindList.clear()
                blindList.add(blinds.mac)
            }
            setupUI(blindList)

            if (intent.action == ACTION_GET_POSITION) {
                binding.roomDoneBtn.visibility = View.VISIBLE
            }

            // With a scene, only the single "RendaLioBlind" is connected, once for each of the
            // scene's blindScenes entries whose MAC matches. If the blind extra is missing,
            // nothing is connected.
            if (intent.getSerializableExtra("RendaLioScene") != null) {
                val scene = (intent.getSerializableExtra("RendaLioScene") as Scene)
                val blind = intent.getSerializableExtra("RendaLioBlind") as Blind?
                if (blind != null) {
                    scene.blindScenes.filter { it.macAddress == blind.mac }.forEach {
                        connectBlinds(
                            mutableListOf(blind.mac),
                            scene
                        )
                    }
                }
            } else {
                connectBlinds(blindList)
            }
        })

        // A null value is ignored; true or false shows or clears the onboarding overlay.
        multiViewModel.showOnboarding.observe(this, { show ->
            show?.let { setupOnboardingView(it) }
        })

        binding.roomMoveToast.visibility = View.GONE

        // Chooses between the pop-up based arrow groups and the inline up/down/stop buttons; the
        // inline buttons always act on the TOP bar.
        if (BuildConfig.NEW_CONTROL_BUTTONS) {
            binding.newControlButtons.visibility = View.VISIBLE
            initializeTopBarPopUp()
            setNewControlButtonsClickListeners()
        } else {
            binding.oldControlButtons.visibility = View.VISIBLE
            setControlButtonsClickListeners(
                binding.roomUpBtn,
                binding.roomDownBtn,
                binding.roomStopBtn
            )
        }

        setButtonClickListeners()
        setChangeListeners()
    }

    /**
     * The up, down and stop buttons inside the pop-up are wired to act on the TOP bar.
     */
    private fun initializeTopBarPopUp() {
        topBarPopUp = RoomControlCommandsPopUpWindow.create(binding.roomTopBarBtn, TOP).apply {
            setPopUpWindowListeners(this, TOP)
        }
    }

    /**
     * Makes the bottom-bar button visible while creating its pop-up, so the button can be clicked
     * only once bottomBarPopUp exists.
     */
    private fun initializeBottomBarPopUp() {
        binding.roomBottomBarBtn.visibility = View.VISIBLE
        bottomBarPopUp = RoomControlCommandsPopUpWindow.create(binding.roomBottomBarBtn, BOTTOM).apply {
            setPopUpWindowListeners(this, BOTTOM)
        }
    }

    /**
     * Configures the UI from the first MAC only. If the view model does not know that blind, no UI
     * change is made.
     */
    private fun setupUI(blindList: List<String>) {
        if (blindList.isEmpty()) return
        val firstBlind = multiViewModel.getBlindByMac(blindList[0])
        firstBlind?.let { blind ->
            binding.apply {
                // Double-servo blinds get a second arrow group for the bottom bar, and the top
                // button shows the bottom-up icon.
                if (blind.isDoubleServo()) {
                    initializeBottomBarPopUp()
                    roomTopBarBtn.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@RoomControlActivity,
                            R.drawable.ic_blind_bottom_up
                        )
                    )
                }
            }

            // The favourite button appears only for a second-generation motor and exactly one
            // blind.
            if (blind.motorType.generation == MotorTypeGeneration.SECOND && blindList.size == 1) {
                binding.roomFavoriteBtn.visibility = View.VISIBLE
            }
            setupBlindType(blind.type)
            // The slider needs the blind for its own drawing, and this activity later reads
            // motorType and type from it.
            binding.roomWindowSb.blind = blind
        }
    }

    /**
     * Bottom-up blind types show the bottom-up icon on the top button. Tilt is shown only for
     * types that can open their fabric, and the precise-position button is always shown.
     */
    private fun setupBlindType(blindType: BlindType) = binding.apply {
        if (blindType.isBottomUp) {
            roomTopBarBtn.setImageDrawable(
                ContextCompat.getDrawable(
                    this@RoomControlActivity,
                    R.drawable.ic_blind_bottom_up
                )
            )
        }
        roomTiltBtn.visibility = if (blindType.hasBlindFabricOpen) View.VISIBLE else View.GONE
        roomPrecisePositionBtn.visibility = View.VISIBLE
    }

    private fun setupOnboardingView(show: Boolean) {
        // Visibility is set and old pages are removed before the early return, so hiding also
        // clears any earlier onboarding content.
        binding.roomOnboardingContainer.visibility = if (show) View.VISIBLE else View.GONE
        binding.roomOnboardingContainer.removeAllViews()

        val blindType = multiViewModel.blindType
        if (!show) return

        val context: Context = this
        // Inflated with the dealer dark theme and attached directly to the container.
        val view = LayoutInflater.from(ContextThemeWrapper(context, getDealerDarkTheme()))
            .inflate(R.layout.include_control_onboarding, binding.roomOnboardingContainer, true)

        val pager = view.findViewById<ViewPager>(R.id.roomOnboardingVp).also {
            val adapter = RoomControlOnboardingPageAdapter()
            adapter.setItemList(blindType.getRoomControlBoardingItem(context))
            it.adapter = adapter
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {
                    // Each page highlights the control it explains; see onboardingPageSelected.
                    onboardingPageSelected(position)
                }
            })
        }

        val tabsLayout = view.findViewById<TabLayout>(R.id.roomOnboardingTabLayout)
        tabsLayout.setupWithViewPager(pager)

        val closeBtn = view.findViewById<ImageButton>(R.id.roomOnboardingCloseIb)
        closeBtn.setOnClickListener {
            // Dismissing stores the choice for this blind type and passes -1 with showAll, which
            // re-enables every button.
            multiViewModel.dismissOnboarding(blindType)
            onboardingPageSelected(-1, true)
        }

        pager.setCurrentItem(0, false) // First init
    }

    /**
     * Page indexes map to controls as 0 up, 1 stop, 2 down, and 3 tilt plus precise position. Any
     * other index disables all of them unless showAll is true. For example, position 2 leaves only
     * the down button enabled at full alpha.
     */
    private fun onboardingPageSelected(position: Int?, showAll: Boolean = false) = binding.apply {
        // Disable all buttons except current (or enable all if dismissed)
        roomUpBtn.isEnabled = (position == 0 || showAll)
        roomStopBtn.isEnabled = (position == 1 || showAll)
        roomDownBtn.isEnabled = (position == 2 || showAll)
        roomTiltBtn.isEnabled = (position == 3 || showAll)
        roomPrecisePositionBtn.isEnabled = (position == 3 || showAll)

        // Gray out all buttons except current one (or none if dismissed)
        roomUpBtn.alpha = if (position == 0 || showAll) 1f else 0.5f
        roomStopBtn.alpha = if (position == 1 || showAll) 1f else 0.5f
        roomDownBtn.alpha = if (position == 2 || showAll) 1f else 0.5f
        roomTiltBtn.alpha = if (position == 3 || showAll) 1f else 0.5f
        roomPrecisePositionBtn.alpha = if (position == 3 || showAll) 1f else 0.5f
    }

    private fun setChangeListeners() {
        // While dragging, the marker follows the finger without animation. The command is sent
        // only once the touch ends.
        binding.roomWindowSb.setOnChangeListener(object : VerticalBlindBar.OnChangeListener {
            override fun onValueChange(slider: VerticalBlindBar, barType: BarType, value: Float) {
                // Converts raw slider units to a 0..1 fraction, for example value 40 with max 100
                // gives 0.4.
                slider?.let { locateProgressMarker(value / it.max, barType, false) }
            }

            override fun onStopTrackingTouch(slider: VerticalBlindBar, barType: BarType) {
                setPositionOnScreen(barType)
            }
        })
    }

    /**
     * Turns the slider state into a move command. Progress is inverted, so the sent position is
     * (max - progress) / max. For example, max 100 and topBarProgress 30 send 0.7.
     */
    private fun setPositionOnScreen(
        barType: BarType
    ) {
        when (barType) {
            TOP -> {
                val position =
                    (binding.roomWindowSb.max - binding.roomWindowSb.topBarProgress) / binding.roomWindowSb.max
                multiViewModel.onEvent(MultiConnectEvent.SliderMove(position))
            }

            BOTTOM -> {
                val position =
                    (binding.roomWindowSb.max - binding.roomWindowSb.bottomBarProgress) / binding.roomWindowSb.max
                multiViewModel.onEvent(MultiConnectEvent.SliderBottomMove(position))
            }

            // Sends both bars in one event when they were dragged together.
            BOTH -> {
                val positionTop =
                    (binding.roomWindowSb.max - binding.roomWindowSb.topBarProgress) / binding.roomWindowSb.max
                val positionBottom =
                    (binding.roomWindowSb.max - binding.roomWindowSb.bottomBarProgress) / binding.roomWindowSb.max
                multiViewModel.onEvent(
                    MultiConnectEvent.SliderDualMove(
                        positionTop,
                        positionBottom
                    )
                )
            }

            // Tilt uses the slider's angle directly instead of a fraction.
            TILT -> {
                multiViewModel.onEvent(MultiConnectEvent.SliderTiltMove(binding.roomWindowSb.tiltAngle))
            }

            else -> { }
        }
    }

    private fun setButtonClickListeners() {

        binding.roomTb.title = getString(R.string.manual_title)
        // Back navigation returns RESULT_CANCELED with the intent, including any position extras
        // already written to it.
        binding.roomTb.setNavigationOnClickListener {
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }

        // Hides the connection overlay, asks every connected blind for its status and
        // favourite-position status, and cancels the pending reconnect timeout.
        binding.roomConnBtn.setOnClickListener {
            binding.roomConnCl.visibility = View.GONE
            for (connection in multiViewModel.sceneConnections) {
                connection.sendWriteCommand(BlissCommands.readStatus)
                connection.sendWriteCommand(BlissCommands.gen2FavoritePositionStatus)
            }

            timeoutHandler.removeCallbacksAndMessages(null)
        }

        // The intent passed back as the result carries the bar-position extras written by
        // locateProgressMarker.
        binding.roomDoneBtn.setOnClickListener {
            multiViewModel.onEvent(MultiConnectEvent.DoneButtonClick)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.roomTiltBtn.setOnClickListener {
            // Sends the current open or closed state so the view model can switch to the other
            // one.
            multiViewModel.onEvent(MultiConnectEvent.FabricOpenButtonClick(blindFabricOpen))
        }

        binding.roomPrecisePositionBtn.setOnClickListener {
            multiViewModel.onEvent(MultiConnectEvent.PreciseInputButtonClick)
        }
    }

    private fun setNewControlButtonsClickListeners() {
        // Toggles the top arrow pop-up. While it is open the slider and the other controls are
        // disabled, and closing it enables them again.
        binding.roomTopBarBtn.setOnClickListener {
            multiViewModel.onEvent(MultiConnectEvent.ArrowGroupButtonClick)
            if (topBarPopUp.isShowing) {
                topBarPopUp.dismiss()
                binding.roomWindowSb.isEnabled = true
                toggleButtonEnabled(binding.roomBottomBarBtn, true)
                toggleButtonEnabled(binding.roomFavoriteBtn, true)
                toggleButtonEnabled(binding.roomTiltBtn, true)
                toggleButtonEnabled(binding.roomPrecisePositionBtn, true)
            } else {
                RoomControlCommandsPopUpWindow.show(topBarPopUp, it)
                binding.roomWindowSb.isEnabled = false
                toggleButtonEnabled(binding.roomBottomBarBtn, false)
                toggleButtonEnabled(binding.roomFavoriteBtn, false)
                toggleButtonEnabled(binding.roomTiltBtn, false)
                toggleButtonEnabled(binding.roomPrecisePositionBtn, false)
            }
        }

        // Mirror of the top-bar toggle for the bottom-bar pop-up.
        binding.roomBottomBarBtn.setOnClickListener { anchorView ->
            multiViewModel.onEvent(MultiConnectEvent.ArrowGroupButtonClick)
            if (bottomBarPopUp.isShowing) {
                bottomBarPopUp.dismiss()
                binding.roomWindowSb.isEnabled = true
                toggleButtonEnabled(binding.roomTopBarBtn, true)
                toggleButtonEnabled(binding.roomFavoriteBtn, true)
                toggleButtonEnabled(binding.roomTiltBtn, true)
                toggleButtonEnabled(binding.roomPrecisePositionBtn, true)
            } else {
                RoomControlCommandsPopUpWindow.show(bottomBarPopUp, anchorView)
                binding.roomWindowSb.isEnabled = false
                toggleButtonEnabled(binding.roomTopBarBtn, false)
                toggleButtonEnabled(binding.roomFavoriteBtn, false)
                toggleButtonEnabled(binding.roomTiltBtn, false)
                toggleButtonEnabled(binding.roomPrecisePositionBtn, false)
            }
        }

        binding.roomFavoriteBtn.setOnLongClickListener {
            multiViewModel.onEvent(MultiConnectEvent.FavoriteButtonLongPress)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            return@setOnLongClickListener true
        }

        binding.roomFavoriteBtn.setOnClickListener {
            multiViewModel.onEvent(MultiConnectEvent.FavoriteButtonClick)
        }
    }

    /**
     * Uses the same 0.5 alpha for disabled buttons as the onboarding overlay.
     */
    private fun toggleButtonEnabled(button: ImageButton, isEnabled: Boolean) {
        button.isEnabled = isEnabled
        button.alpha = if (isEnabled) 1f else 0.5f
    }

    /**
     * Finds the up, down and stop buttons inside the pop-up's content view by id and binds them to
     * the given bar.
     */
    private fun setPopUpWindowListeners(
        popUpWindow: PopupWindow,
        barType: BarType
    ) {
        setControlButtonsClickListeners(
            popUpWindow.contentView.findViewById(R.id.roomUpBtn),
            popUpWindow.contentView.findViewById(R.id.roomDownBtn),
            popUpWindow.contentView.findViewById(R.id.roomStopBtn),
            barType
        )
    }

    /**
     * barType defaults to TOP for the inline buttons. Pop-up buttons pass TOP or BOTTOM.
     */
    private fun setControlButtonsClickListeners(
        roomUpBtn: ImageButton,
        roomDownBtn: ImageButton,
        roomStopBtn: ImageButton,
        barType: BarType = TOP
    ) {
        // A short press sends UpButtonClick, while a long press sends UpButtonLongPress and shows
        // the moving toast.
        roomUpBtn.setOnClickListener {
            multiViewModel.onEvent((MultiConnectEvent.UpButtonClick(barType)))
        }

        roomStopBtn.setOnClickListener {
            stopBlind()
        }

        roomDownBtn.setOnClickListener {
            multiViewModel.onEvent(MultiConnectEvent.DownButtonClick(barType))
        }

        roomUpBtn.setOnLongClickListener {
            multiViewModel.onEvent(MultiConnectEvent.UpButtonLongPress(barType))
            // The toast text follows the real direction of travel, so an inverse motor direction
            // swaps the top and bottom wording.
            binding.roomMoveToast.text =
                if (binding.roomWindowSb.blind.isMotorDirectionInverse()) {
                    getString(R.string.manual_movingBottom)
                } else {
                    getString(R.string.manual_movingTop)
                }
            binding.roomMoveToast.visibility = View.VISIBLE
            return@setOnLongClickListener true
        }

        roomDownBtn.setOnLongClickListener {
            multiViewModel.onEvent(MultiConnectEvent.DownButtonLongPress(barType))
            // Same direction swap as the up button, reversed.
            binding.roomMoveToast.text =
                if (binding.roomWindowSb.blind.isMotorDirectionInverse()) {
                    getString(R.string.manual_movingTop)
                } else {
                    getString(R.string.manual_movingBottom)
                }
            binding.roomMoveToast.visibility = View.VISIBLE
            return@setOnLongClickListener true
        }
    }

    /**
     * Hides the moving toast and lets the next position report move the slider again.
     */
    private fun stopBlind() {
        alreadyMovedTheSeekBar = false
        binding.roomMoveToast.visibility = View.GONE
        multiViewModel.onEvent(MultiConnectEvent.StopButtonClick)
    }

    /**
     * Keeps the field, the slider's fabric drawing and the tilt icon in step.
     */
    private fun setBlindFabricOpen(isFabricOpen: Boolean) {
        blindFabricOpen = isFabricOpen
        binding.roomWindowSb.isFabricOpen = blindFabricOpen
        binding.roomTiltBtn.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (blindFabricOpen) R.drawable.ic_tilt_blinds_black else R.drawable.ic_blinds_closed_black
            )
        )
    }

    /**
     * Stops every roller before asking whether to open the fabric setup. Cancel only reports
     * FabricOpenLaterButtonClick, while OK reports FabricOpenSetButtonClick and moves on to
     * TiltActivity.
     */
    private fun showOpenFabricDialog(blind: Blind) {
        binding.roomMoveToast.visibility = View.GONE
        multiViewModel.sceneConnections.forEach { it.rollerStop() }

        DotDialog(this)
            .setTitle(getString(R.string.settings_openFabricDialogTitle))
            .setMessage(getString(R.string.settings_openFabricDialogMsg))
            .setNegativeButton(getString(R.string.default_cancel)) {
                multiViewModel.onEvent(MultiConnectEvent.FabricOpenLaterButtonClick)
                it.dismiss()
            }
            .setPositiveButton(getString(R.string.default_ok)) {
                multiViewModel.onEvent(MultiConnectEvent.FabricOpenSetButtonClick)
                startOpenFabricSetup(blind)
                it.dismiss()
            }
            .show()
    }

    /**
     * Tears down in this order: remove observers so disconnect updates are not handled here, close
     * connections, cancel the timeout, then finish with RESULT_CANCELED before TiltActivity is
     * started.
     */
    private fun startOpenFabricSetup(blind: Blind) {
        multiViewModel.sceneConnections.apply {
            forEach { it.connection.removeObservers(this@RoomControlActivity) }
        }
        multiViewModel.disconnectAndCloseConnections()
        timeoutHandler.removeCallbacksAndMessages(null)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        startActivity(Intent(this, TiltActivity::class.java).apply { putExtra("RendaLioBlind", blind) })
    }

    /**
     * position is a 0..1 fraction and is clamped, so 1.2 becomes 1. TOP and BOTTOM update the
     * slider and their percentage text. Every bar type, including BOTH and TILT, then writes the
     * inverted value into the intent under barType.name.
     */
    internal fun locateProgressMarker(position: Float, barType: BarType, animate: Boolean = true) {
        val seekbarPosition = position.coerceIn(0f, 1f)
        when (barType) {
            TOP -> {
                // For example, position 0.3 with max 100 gives progress 30 on the top bar.
                val seekbarProgress = seekbarPosition * binding.roomWindowSb.max

                binding.roomWindowSb.setTopBarProgress(seekbarProgress, animate)
                // The second argument to progressToPercent is 1 for every motor type except
                // HD0100, where it is 0.
                val showPercentage = binding.roomWindowSb.blind.motorType != MotorType.HD0100

                binding.topBarProgressTv.text = Utils.progressToPercent(
                    seekbarProgress / binding.roomWindowSb.max,
                    if (showPercentage) 1 else 0
                )
            }

            BOTTOM -> {
                // Unlike the top bar, the bottom bar is assigned directly, so the animate flag has
                // no effect here.
                binding.roomWindowSb.bottomBarProgress = seekbarPosition * binding.roomWindowSb.max
                val showPercentage =
                    binding.roomWindowSb.blind.motorType != MotorType.HD0100

                binding.bottomBarProgressTv.text = Utils.progressToPercent(
                    binding.roomWindowSb.bottomBarProgress / binding.roomWindowSb.max,
                    if (showPercentage) 1 else 0
                )
            }

            else -> { }
        }
        // The stored position is inverted relative to the slider position
        if (binding.roomWindowSb.blind.type == ShangriLa)
            // With position 0.3, ShangriLa blinds store the mapped value of 0.7, and other types
            // store 0.7 as is, under a key such as "TOP".
            intent.putExtra(
                barType.name,
                binding.roomWindowSb.blind.mapRelativeShangrilaPositionToAbsolutePosition(1 - seekbarPosition)
            )
        else
            intent.putExtra(barType.name, 1 - seekbarPosition)
    }

    /**
     * Places one marker per blind on the slider track. Each marker view is tagged with the blind's
     * MAC, so later calls find and reuse it instead of inflating another.
     */
    private fun locateMarker(address: String, position: Float) {
        var tvPositionMarker = binding.roomWindowMarkerFl.findViewWithTag<View>(address)

        if (tvPositionMarker == null) {
            // A generated id is needed so ConstraintSet can pin the new view to the parent's end
            // edge.
            tvPositionMarker = layoutInflater.inflate(R.layout.item_pos_marker, binding.roomWindowFl, false).apply {
                id = View.generateViewId()
                tag = address
            }

            binding.roomWindowMarkerFl.addView(tvPositionMarker)
            ConstraintSet().apply {
                clone(binding.roomWindowMarkerFl)
                connect(tvPositionMarker.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                applyTo(binding.roomWindowMarkerFl)
            }
        }

        // Offset correction for bubble on progressbar
        val topCorrection = binding.roomWindowFl.top + binding.roomWindowSb.getHandleOffset()
        // The usable track runs from topCorrection to the bottom minus the part of the handle
        // below its offset. For example, top 100, offset 10, bottom 500 and handle size 40 give
        // topCorrection 110 and difference 500 - 30 - 110 = 360.
        val difference = binding.roomWindowFl.bottom - (VerticalBlindBar.getHandleSize() - binding.roomWindowSb.getHandleOffset()) - topCorrection
        // Continuing the example, position 0.5 gives an offset of 180.
        val offset = difference * position.coerceIn(0f, 1f)

        // Centres the marker on the point. Before layout the height is 0, so half of 8dp is
        // assumed; with a 16px marker, y = 110 + 180 - 8 = 282.
        val height = if (tvPositionMarker.height > 0) tvPositionMarker.height / 2 else 8.getDp()
        tvPositionMarker.animate().y(topCorrection + offset - height).setDuration(150).setInterpolator(FastOutSlowInInterpolator()).start()
    }

    /**
     * Starts connecting the given MACs and wires every DeviceConnection's LiveData to this screen.
     * Observers are removed before they are added again, so a retry does not stack duplicates.
     */
    private fun connectBlinds(blinds: MutableList<String>, scene: Scene? = null) = binding.apply {
        Timber.d("this is blinds: $blinds")
        // Shared counter handed to BlindConnectedObserver, which compares it with cBlinds to know
        // when all blinds are connected.
        val readyBlinds = Ref.IntRef()
        val cBlinds = blinds.size

        roomConnPb.visibility = View.VISIBLE
        roomConnIv.visibility = View.INVISIBLE

        // Without a scene, an empty BlindScenes entry is built per MAC, so the view model can
        // always work from a Scene.
        var remoteSceneToLocalScene = Scene()
        if (scene == null) {
            for (b in blinds) {
                remoteSceneToLocalScene.blindScenes.add(BlindScenes(macAddress = b))
            }
        } else {
            remoteSceneToLocalScene = scene
        }
        // On timeout, the moving and connection observers are dropped, a warning icon replaces the
        // spinner and the retry dialog is offered.
        val reconnectTimeoutRunnable = Runnable {
            Timber.w("TIMEOUT!!!")
            for (connection in multiViewModel.sceneConnections) {
                val host = connection.isMoving
                host.removeObservers(this@RoomControlActivity)
                connection.connection.removeObservers(this@RoomControlActivity)
            }

            roomConnPb.visibility = View.GONE
            roomConnIv.setImageResource(R.drawable.ic_warning)
            roomConnIv.visibility = View.VISIBLE
            setRetryDialog(blinds)
        }

        // Offer a retry when connecting takes longer than 10 seconds
        timeoutHandler.postDelayed(reconnectTimeoutRunnable, 10_000L)

        multiViewModel.setSceneConnections(remoteSceneToLocalScene)

        // Starts the title at 0 of the number of connections the view model created.
        roomConnTitleTv.text = makeConnectionCount(0, multiViewModel.sceneConnections.size)
        val connectedBlinds = arrayListOf<String>()
        val iter = multiViewModel.sceneConnections.iterator()
        while (iter.hasNext()) {
            val connection = iter.next()
            connection.hasLimits.removeObservers(this@RoomControlActivity)
            // Reset to true before observing, because LiveData delivers the current value at once;
            // a stale false would otherwise show the no-limit dialog immediately.
            connection.hasLimits.value = true
            connection.hasLimits.observe(this@RoomControlActivity, { hasLimit ->
                when (hasLimit) {
                    true -> {
                        return@observe
                    }

                    // A false or null value means the blind reports no limits, so the dialog is
                    // shown and that blind is disconnected.
                    false, null -> {
                        setNoLimitOnBlindDialog(connection)
                        connection.disconnect()
                    }
                }
            })
            connection.connection.removeObservers(this@RoomControlActivity)
            // Counts each device once; when every requested blind is connected it cancels the
            // timeout, reads status and favourite, and sets up the precise position dialog.
            connection.connection.observe(this@RoomControlActivity, BlindConnectedObserver(connectedBlinds, connection, readyBlinds, binding, this@RoomControlActivity, cBlinds))

            connection.position.observe(this@RoomControlActivity, Observer { positionTop ->
                Timber.i("Position Devcon: $positionTop")
                val blind = multiViewModel.getBlindByMac(connection.device.bluetoothDevice.address)
                // With a scene, the slider shows the scene's stored TOP percentage, inverted: a
                // stored 0.25 is shown at 0.75. Otherwise it shows the device's reported position.
                if (scene != null) {
                    val thePosition = remoteSceneToLocalScene.blindScenes.find { it.macAddress == connection.device.bluetoothDevice.address }?.settings?.find { it.bar == TOP }?.percentage
                    if (thePosition != null) {
                        val invertedPosition = (1 - thePosition)
                        locateThePositionOfTheBlinds(invertedPosition, BarType.TOP)
                    }
                } else {
                    locateThePositionOfTheBlinds(
                        positionTop!!,
                        TOP
                    )
                }
                // The fabric counts as open when 1 - tiltOpen - positionTop is within ±0.01. For
                // example, tiltOpen 0.2 with position 0.8 gives 0, which is open, while position
                // 0.75 gives 0.05, which is closed.
                if (blind?.type.hasBlindFabricOpen) {
                    val diff = 1.0f - (blind?.tiltOpen ?: 0.0f) - (positionTop!!)
                    val isEqual = diff in -0.01f..0.01f
                    setBlindFabricOpen(isEqual)
                }
                // The progress marker and its percentage text always follow the device's reported
                // position, even when a scene value was used for the slider above.
                locateProgressMarker(positionTop!!, TOP)
            })

            connection.bottomBarPosition.observe(this@RoomControlActivity, Observer { bottomBarPosition ->
                if (scene != null) {
                    // Only a BOTTOM setting with a non-null percentage counts. If none is found,
                    // the slider is not moved from the scene.
                    val thePositionBottom = remoteSceneToLocalScene.blindScenes.find { it.macAddress == connection.device.bluetoothDevice.address }?.settings?.find { it.bar == BarType.BOTTOM && it.percentage != null }?.percentage
                    if (thePositionBottom != null) {
                        locateThePositionOfTheBlinds(1 - thePositionBottom, BarType.BOTTOM)
                    }
                } else {
                    locateThePositionOfTheBlinds(bottomBarPosition!!, BarType.BOTTOM)
                }
                locateProgressMarker(bottomBarPosition!!, BarType.BOTTOM)
            })

            connection.tiltAngle.observe(this@RoomControlActivity, Observer { angle ->
                Timber.i("Tilt Angle Devcon: $angle")
                // A null angle is ignored.
                angle?.let(TiltAngleObserver(binding, this@RoomControlActivity))
            })

            connection.showSetFavoritePositionDialog.observe(this@RoomControlActivity) { show ->
                if (!show.consumed && show.consume() == true) {
                    showSetFavoritePositionDialog()
                }
            }
            connection.showUpdateFavoritePositionDialog.observe(this@RoomControlActivity) { show ->
                if (!show.consumed && show.consume() == true) {
                    showUpdateFavoritePositionDialog()
                }
            }
            connection.activateFavoritePosition.observe(this@RoomControlActivity, ActivateFavoritePositionObserver(connection))

            // A saved favourite is stored on the blind and, for setFavoritePosition, handed back.
            connection.showSuccessSetFavorite.observe(this@RoomControlActivity, FavoriteSavedObserver(binding, this@RoomControlActivity, connection))

            connection.showSuccessDeleteFavorite.observe(this@RoomControlActivity, FavoriteDeletedObserver(binding, this@RoomControlActivity, connection))

            // Connects only after all observers are attached, so no early update is missed.
            connection.connectDevice()
        }
    }

    /**
     * Hosts the precise-position Compose UI for one connection in composeView. The composition is
     * disposed when the view tree's lifecycle is destroyed.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
    internal fun setPrecisePositionDialog(devCon: MultiConnectViewModel.DeviceConnection) {
        binding.composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The dark flag is true only when the stored "theme" preference equals
                // R.style.DarkTheme.
                HDTheme(
                    prefMan.getString("dealertheme", null),
                    prefMan.getInt("theme", 0) == R.style.DarkTheme
                ) {
                    precisePositionContent(this@RoomControlActivity, devCon)
                }
            }
        }
    }

    /**
     * Not shown while finishing or while the shared dialog slot is in use. Retry reconnects the
     * same MACs without a scene, and cancel closes the screen.
     */
    private fun setRetryDialog(blinds: MutableList<String>) {
        if (isFinishing) return
        if (mainRoomControlDialog?.isShowing == true) return

        mainRoomControlDialog = DotDialog(ContextThemeWrapper(this, getDealerTheme()))
            .setTitle(getString(R.string.manual_fail))
            .setMessage(getString(R.string.manual_failMsg))
            .setPositiveButton(getString(R.string.manual_tryAgain)) {
                it.dismiss()
                connectBlinds(blinds)
            }
            .setNegativeButton(getString(R.string.default_cancel)) {
                it.dismiss()
                finish()
            }.apply { show() }
    }

    /**
     * Offers to save a favourite. Set, cancel and close each report their own event to the view
     * model.
     */
    private fun showSetFavoritePositionDialog() {
        NewDotDialog(this)
            .setTitle(getString(R.string.manual_favouriteTitle))
            .setMessage(getString(R.string.manual_favouriteBody))
            .setPositiveButton(getString(R.string.manual_favouriteSetBtn)) {
                multiViewModel.onEvent(MultiConnectEvent.FavoriteSetButtonClick)
                it.dismiss()
            }
            .setNeutralButton(getString(R.string.default_cancel)) {
                multiViewModel.onEvent(MultiConnectEvent.FavoriteCancelButtonClick)
                it.dismiss()
            }
            .setOnDotCancelListener {
                multiViewModel.onEvent(MultiConnectEvent.FavoriteCloseButtonClick)
                it.dismiss()
            }
            .show()
    }

    /**
     * Offers to update or delete an existing favourite. Closing reports the same close event as
     * the set dialog.
     */
    private fun showUpdateFavoritePositionDialog() {
        NewDotDialog(this)
            .setTitle(getString(R.string.manual_updateFavouriteTitle))
            .setMessage(getString(R.string.manual_updateFavouriteBody))
            .setPositiveButton(getString(R.string.default_update)) {
                multiViewModel.onEvent(MultiConnectEvent.FavoriteUpdateButtonClick)
                it.dismiss()
            }
            .setNegativeButton(getString(R.string.default_delete)) {
                multiViewModel.onEvent(MultiConnectEvent.FavoriteDeleteButtonClick)
                it.dismiss()
            }
            .setOnDotCancelListener {
                multiViewModel.onEvent(MultiConnectEvent.FavoriteCloseButtonClick)
                it.dismiss()
            }
            .show()
    }

    /**
     * {name} in the heading is filled with the stored blind name, or the Bluetooth device name if
     * the blind is unknown.
     */
    private fun setNoLimitOnBlindDialog(devCon: MultiConnectViewModel.DeviceConnection) {
        val title = getString(R.string.statusSheet_noLimitHeading).replace(
            "{name}",
            multiViewModel.getBlindByMac(devCon.device.bluetoothDevice.address)?.name
                ?: devCon.device.name
        )
        if (mainRoomControlDialog?.isShowing == true) return

        mainRoomControlDialog = DotDialog(ContextThemeWrapper(this, getDealerTheme()))
            .setImageRes(R.drawable.ic_warning)
            .setTitle(title)
            .setMessage(getString(R.string.statusSheet_noLimitMsg))
            .setPositiveButton(getString(R.string.statusSheet_noLimitBtn)) {
                multiViewModel.onEvent(MultiConnectEvent.LimitsSetButtonClick)
                // The BLISS brand opens the gen-2 blind settings with the blind and its room;
                // other brands open LimitActivity with the blind only. Either way this screen
                // finishes.
                if (Brand.currentBrand == BLISS) {
                    startActivity(Intent(this, BlindSettingsActivity::class.java).apply {
                        putExtra("RendaLioBlind", multiViewModel.getBlindByMac(devCon.device.bluetoothDevice.address))
                        putExtra("RendaLioRoom", multiViewModel.getRoomForBlind(devCon.device.bluetoothDevice.address))
                    })
                } else {
                    startActivity(Intent(this, LimitActivity::class.java).apply {
                        putExtra("RendaLioBlind", multiViewModel.getBlindByMac(devCon.device.bluetoothDevice.address))
                    })
                }
                it.dismiss()
                finish()
            }
            .setOnDotCancelListener {
                multiViewModel.onEvent(MultiConnectEvent.LimitsCancelButtonClick)
                finish()
            }.apply { show() }
    }

    /**
     * With more than one connection, each blind gets its own marker from its current position
     * value, skipping connections without one, and the position argument is not used. With a
     * single blind, only the first report moves the slider until stopBlind resets the flag.
     */
    fun locateThePositionOfTheBlinds(position: Float, barType: BarType) {
        if (multiViewModel.sceneConnections.size > 1) {
            for (i in multiViewModel.sceneConnections) {
                val value = (i.position.value ?: continue).toFloat()
                locateMarker(i.device.bluetoothDevice.address, value)
            }
        } else {
            if (!alreadyMovedTheSeekBar) {
                locateProgressMarker(position, barType, true)
            }
            alreadyMovedTheSeekBar = true
        }
        binding.roomMoveToast.visibility = View.GONE
    }

    /**
     * Fills the {count} and {total} placeholders of the connecting text, for example 2 and 3.
     */
    internal fun makeConnectionCount(count: Int, total: Int): String {
        return getString(R.string.manual_connecting)
            .replace("{count}", count.toString())
            .replace("{total}", total.toString())
    }

    /**
     * Asks for permissions when Bluetooth is disabled or turned off, when a permission is missing,
     * or when no LE scanner is available. If the dialog is cancelled, the screen finishes. If
     * nothing is required and refresh is set, rooms are reloaded.
     */
    private fun checkPermissionsAndBluetooth(refresh: Boolean = false) {
        val permissionRequired = if (BluetoothHelper().isBluetoothEnabled()) {
            PermissionUtils().requirePermission(this, *bluetoothPermissions.toTypedArray())
        } else {
            true
        }
        val versionOrPermissionRequired = permissionRequired
                    || (BluetoothAdapter.getDefaultAdapter().state == BluetoothAdapter.STATE_OFF)
                    || (BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner == null)

        if (versionOrPermissionRequired) {
            DotDialog(ContextThemeWrapper(this, getDealerTheme()))
                .setTitle(getString(R.string.permissions_androidLocation))
                .setMessage(getString(R.string.permissions_androidLocationReason))
                .setPositiveButton(getString(R.string.default_ok)) {
                    it.dismiss()
                    // Permanently denied permissions can only be granted in the app settings.
                    // Otherwise PermissionActivity is started and reports back through
                    // onActivityResult.
                    if (permissionsDeniedPermanently(bluetoothPermissions, this)) openAppSettings()
                    else startActivityForResult(
                        Intent(this, PermissionActivity::class.java),
                        BT_REQUEST_CODE
                    )
                }
                .setOnDotCancelListener {
                    it.dismiss()
                    finish()
                }
                .show()
        } else if (refresh) {
            multiViewModel.loadAllRooms()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult $requestCode, $resultCode, $data")
        if (requestCode == BT_REQUEST_CODE) {
            // Re-checks after returning from PermissionActivity, reloading rooms if everything is
            // now in place.
            checkPermissionsAndBluetooth(true)
        }
    }

    override fun onResume() {
        super.onResume()
        checkPermissionsAndBluetooth(true)
    }

    override fun onPause() {
        // Observers are removed before disconnecting, so the state changes caused by the
        // disconnect are not handled by this activity.
        for (connection in multiViewModel.sceneConnections) {
            connection.connection.removeObservers(this)
        }
        multiViewModel.disconnectAllDevices()
        timeoutHandler.removeCallbacksAndMessages(null)
        // The top pop-up always exists when NEW_CONTROL_BUTTONS is set, but the bottom one exists
        // only for double-servo blinds, hence the isInitialized check.
        if (BuildConfig.NEW_CONTROL_BUTTONS) {
            topBarPopUp.dismiss()
            if (::bottomBarPopUp.isInitialized) bottomBarPopUp.dismiss()
        }
        super.onPause()
    }
}
