/*
 * Drives the home screen. It renders one card per room from HomeViewModel state, adds onboarding
 * and battery-health cards and shows a brand or dealer logo. Scene, open and close requests from
 * the cards go to one shared movement bottom sheet, and every request first passes
 * checkPermissionsAndBluetooth. That check either shows a permission dialog and returns false or,
 * when asked to refresh, reloads rooms through both view models. onResume checks the network and
 * triggers that refresh, while onPause stops speech recognition, disconnects devices and dismisses
 * the sheet. Voice results from the continuous recognizer are matched against locale keywords and
 * then against scene, room and blind names, and turned into scenes passed to applyScene.
 */
package nl.rendalio.bliss.presentation.ui.main

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.zxing.integration.android.IntentIntegrator
import com.monstarlab.permissions.bluetoothPermissions
import com.monstarlab.permissions.permissionsDeniedPermanently
import github.com.vikramezhil.dks.speech.Dks
import github.com.vikramezhil.dks.speech.DksListener
import android.graphics.drawable.Drawable
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneSettings
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.databinding.ActivityHomeBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.control.MovementBottomSheet
import nl.rendalio.bliss.presentation.ui.control.MovementType
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.dialogs.AppDialog
import nl.rendalio.bliss.presentation.ui.main.roomcards.ApplySceneListener
import nl.rendalio.bliss.presentation.ui.main.roomcards.HealthWarningCard
import nl.rendalio.bliss.presentation.ui.main.roomcards.ManualControlOnboardingCard
import nl.rendalio.bliss.presentation.ui.main.roomcards.RoomCardNoScenes
import nl.rendalio.bliss.presentation.ui.main.roomcards.RoomCardWithScenes
import nl.rendalio.bliss.presentation.ui.main.roomcards.RoomNotSyncedListener
import nl.rendalio.bliss.presentation.ui.profile.ProfileActivity
import nl.rendalio.bliss.presentation.ui.settings.BlindStatusActivity
import nl.rendalio.bliss.presentation.ui.settings.SettingsActivity
import nl.rendalio.bliss.presentation.ui.setup.gen2.SetupBlindActivityCompose
import nl.rendalio.bliss.presentation.ui.timersynchronization.SynchronizeRoomActivityCompose
import nl.rendalio.bliss.presentation.util.NetworkUtils
import nl.rendalio.bliss.presentation.util.openAppSettings
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.PermissionActivity
import nl.rendalio.bluetooth.PermissionUtils
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Serves as the listener for scene and movement requests and for room-not-synced requests from the
 * room cards; each card gets this activity in its listener fields when it is built.
 */
class HomeActivity : BaseActivity(), ApplySceneListener, RoomNotSyncedListener {

    /**
     * Inflated in onCreate; every other method reads it, so none of them may run before onCreate
     * has set it.
     */
    lateinit var binding: ActivityHomeBinding

    /**
     * Owns device connections and room loading; the same instance is handed to the status sheet,
     * so the sheet and this activity share it.
     */
    private val connectViewModel: MultiConnectViewModel by lifecycleAwareLazy(this) {
        viewModels<MultiConnectViewModel>().value
    }
    /**
     * Source of the viewState observed in onCreate and read directly by findRoomSceneBlind.
     */
    internal val homeViewModel: HomeViewModel by lifecycleAwareLazy(this) {
        viewModels<HomeViewModel>().value
    }

    /**
     * Default Dks listener
     *
     * @see DksListener.onDksSpeechError
     * @see DksListener.onDksLanguagesAvailable
     * @see DksListener.onDksLiveSpeechResult
     * @see DksListener.onDksLiveSpeechFrequency
     * @see DksListener.onDksFinalSpeechResult
     */
    internal val dks: Dks by lazy {
        // Handles the recognizer's callbacks; only the final result leads to an action, the others
        // only log.
        val listener = object : DksListener {
            override fun onDksLanguagesAvailable(defaultLanguage: String?, supportedLanguages: ArrayList<String>?) {
                Timber.d("onDksLanguagesAvailable $defaultLanguage")
                supportedLanguages?.forEach {
                    Timber.v("onDksLanguagesAvailable - $it")
                }
                // Locale.toString yields a language_COUNTRY form such as nl_NL. Only an exact
                // match in the supported list changes the recognizer's language; otherwise the
                // language is left as it was.
                val currentLanguage = Locale.getDefault().toString()
                Timber.i("current language on device is $currentLanguage")

                // Check whether current language is supported or not
                if (supportedLanguages?.contains(currentLanguage) == true) {
                    Timber.i("current language on device is $currentLanguage and is part of supportLanguages")
                    dks.setCurrentSpeechLanguage(currentLanguage) // Set preferred language
                    Timber.i("onDroidSpeechSupportedLanguages, Preferred language: $currentLanguage")
                }

            }

            // Audio level updates are ignored.
            override fun onDksLiveSpeechFrequency(frequency: Float) {
            }

            override fun onDksLiveSpeechResult(liveSpeechResult: String) {
                Timber.d("onDksLiveSpeechResult $liveSpeechResult")
            }

            override fun onDksSpeechError(errMsg: String) {
                Timber.d("onDksSpeechError $errMsg")
            }

            /**
             * Whenever we get a command search for a scene, room, or blind using the keywords
             * of the device language. There is a separate keyword list for each supported language.
             */
            override fun onDksFinalSpeechResult(speechResult: String) {
                Timber.d("onDksFinalSpeechResult $speechResult")
                // The keyword set is chosen by the full device locale string; any locale other
                // than the four listed, including other English regions, gets the English set, so
                // en_US and en_GB behave exactly like the fallback.
                when (Locale.getDefault().toString()) {
                    "nl_NL" -> containsLocaleKeywords(
                        speechResult,
                        "producten",
                        "product",
                        "scène",
                        "open",
                        "dicht",
                        "op",
                        "neer"
                    )
                    "da_DK" -> containsLocaleKeywords(
                        speechResult,
                        "gardiner",
                        "gardin",
                        "scener",
                        "\u00e5bn",
                        "luk",
                        "op",
                        "ned"
                    )
                    "en_US" -> containsLocaleKeywords(
                        speechResult,
                        "blinds",
                        "blind",
                        "scene",
                        "open",
                        "close",
                        "up",
                        "down"
                    )
                    "en_GB" -> containsLocaleKeywords(
                        speechResult,
                        "blinds",
                        "blind",
                        "scene",
                        "open",
                        "close",
                        "up",
                        "down"
                    )
                    else -> containsLocaleKeywords(
                        speechResult,
                        "blinds",
                        "blind",
                        "scene",
                        "open",
                        "close",
                        "up",
                        "down"
                    )
                }
            }

            // Gates a result in two steps: it must mention a blind or scene keyword at all, and
            // then findRoomSceneBlind must find a named target; the outcome only changes which log
            // line is written.
            private fun containsLocaleKeywords(
                speechResult: String,
                keywordBlinds: String,
                keywordBlind: String,
                keywordScene: String,
                keywordOpen: String,
                keywordClose: String,
                keywordUp: String,
                keywordDown: String
            ) {
                // Lowercased with the root locale so matching does not depend on device casing
                // rules; findRoomSceneBlind lowercases names the same way, so both sides compare
                // in lowercase.
                val searchString = speechResult.lowercase(Locale.ROOT)
                // Plain substring checks: with the English set, "open the blinds" passes because
                // it contains both "blinds" and "blind", and any longer word containing "blind"
                // passes too.
                if (searchString.contains(keywordBlinds) ||
                    searchString.contains(keywordBlind) ||
                    searchString.contains(keywordScene)
                ) {
                    // True only when a scene, room or blind was found and applyScene was called;
                    // applyScene may still stop at its own permission check.
                    if (findRoomSceneBlind(
                            searchString,
                            keywordBlinds,
                            keywordBlind,
                            keywordScene,
                            keywordOpen,
                            keywordClose,
                            keywordUp,
                            keywordDown
                        )
                    ) {
                        Timber.v("\n    - $searchString")
                    } else {
                        Timber.w("No matching command    - $searchString")
                    }
                } else {
                    Timber.e("Not a Bliss command    - $searchString")
                }
            }
        }

        // Given the application rather than the activity. Continuous recognition is switched on
        // before first use, and since the property is lazy, nothing is created until stopListening
        // or listenForCommands first reads dks.
        Dks(this.application, null, listener).also {
            it.setContinuousSpeechRecognition(true)
        }
    }

    /**
     * Created once on first use and reused for every scene, open and close request, so a new
     * request while it is showing only replaces its movementType.
     */
    private val statusSheet: MovementBottomSheet by lazy {
        MovementBottomSheet(connectViewModel)
    }

    /**
     * Request code used when starting PermissionActivity; onActivityResult re-runs the checks only
     * for results carrying this code.
     */
    private val BT_REQUEST_CODE = 846

    /**
     * Order matters here: the binding must exist before the click listeners and observers touch
     * its views, and the compose dialog is set up last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupClickListeners()

        // Only sets the battery button icon from the worst battery status; the rebuild observer
        // below may replace it with the warning icon when a room's stored notification time is old
        // enough.
        homeViewModel.viewState.observe(this) { state ->
            binding.lowBatteryBtn.setImageResource(
                when(state.worstBatteryStatus) {
                    Blind.BATTERY_LOW, Blind.BATTERY_EMPTY ->R.drawable.ic_bat_charge
                    else -> R.drawable.ic_health_icon_black_revised
                }
            )
        }
        // Rebuilds the whole card list for every new state, so the container is cleared first;
        // without that, each emission would append another copy of every card.
        homeViewModel.viewState.observe(this) { state ->
            binding.homeRoomContainer.removeAllViews()
            // The no-internet view is shown by onResume and hidden again by any state that reaches
            // this observer.
            binding.noInternetLL.visibility = View.GONE
            binding.homeEmptyLl.visibility = if (state.rooms.isEmpty()) View.VISIBLE else View.GONE
            // Settings and the battery button need at least one room and a network; the profile
            // button needs only a network.
            binding.homeSettingBtn.isEnabled = !state.rooms.isEmpty() && state.isNetworkAvailable
            binding.lowBatteryBtn.isEnabled = !state.rooms.isEmpty() && state.isNetworkAvailable
            binding.homeUserBtn.isEnabled = state.isNetworkAvailable

            // Rooms appear in the order given by Room's own comparison.
            state.rooms.sorted().forEach {
                // Recognition is stopped for each room and, when the voice preference is true,
                // restarted through checkSoundPermission, so after the loop it runs only when that
                // preference is on; with no rooms the body never runs and recognition is left as
                // it was.
                stopListening()
                if (prefMan.getBoolean("voice", false) && !state.rooms.isEmpty()) checkSoundPermission()

                // A room without scenes gets the simpler card; both card types get this activity
                // as both listeners before the room is assigned.
                if (it.scenes.isEmpty()) {
                    RoomCardNoScenes(this)
                        .apply {
                            applySceneListener = this@HomeActivity
                            roomNotSyncedListener = this@HomeActivity
                            room = it
                        }
                        .also { card ->
                            binding.homeRoomContainer.addView(card)
                        }
                } else {
                    RoomCardWithScenes(this)
                        .apply {
                            applySceneListener = this@HomeActivity
                            roomNotSyncedListener = this@HomeActivity
                            room = it
                        }
                        .also { card ->
                            binding.homeRoomContainer.addView(card)
                        }
                }
            }

            state.rooms?.sorted()?.forEach() {
                // Per-room reminder keyed by the room name. A missing key defaults to now, so a
                // room with no stored time gives 0 days and no warning. Example: a value stored 31
                // days ago gives toDays of 31, which reaches the 30-day limit and sets the yellow
                // warning icon.
                val daysBetween = TimeUnit.MILLISECONDS.toDays(
                    System.currentTimeMillis() -
                            prefMan.getLong(
                                "timeSinceLastBatteryNotification" + it.name,
                                System.currentTimeMillis()
                            )
                )
                if (daysBetween >= 30) {
                    binding.lowBatteryBtn?.setImageResource(R.drawable.ic_warning_yellow)
                }
            }

            // The onboarding card is added for new users; Yes passes true and No passes false to
            // setIsNewUser, and either one removes just this card without a full rebuild.
            if (state.isNewUser) {
                ManualControlOnboardingCard(this).apply {
                    yesBtn = View.OnClickListener {
                        homeViewModel.setIsNewUser(true)
                        binding.homeRoomContainer.removeView(this)
                    }
                    noBtn = View.OnClickListener {
                        homeViewModel.setIsNewUser(false)
                        binding.homeRoomContainer.removeView(this)
                    }
                }.also {
                    // Index 0 places it first; the health card below is also inserted at index 0
                    // afterwards, so when both appear the health card sits above this one.
                    binding.homeRoomContainer.addView(it, 0)
                }
            }

            binding.homeRoomContainer.requestLayout()

            // One brand uses bundled logos picked by the dark-theme flag; every other brand gets
            // an optional title and a logo loaded from the dealer's URL.
            if (Brand.currentBrand == Brand.TUISS) {
                val logo =
                    if (isDarkTheme()) {
                        R.drawable.ic_tuiss_logo_dark
                    } else {
                        R.drawable.ic_tuiss_logo_light
                    }
                binding.homeLogoIv.setImageResource(logo)
            } else {
                state?.let {
                    if (it.homeTitleVisible) {
                        binding.homeTb.setTitle(getString(R.string.home_title))
                    }
                }

                // Hidden and emptied before any load, so a state without a dealer logo does not
                // keep the previous one, and a state with one shows it only once loading succeeds.
                binding.homeLogoIv.visibility = View.GONE
                binding.homeLogoIv.setImageDrawable(null)
                state?.dealerLogo?.let {
                    // The dark URL is used only in dark theme and only when it is non-blank; a
                    // null or blank dark URL falls back to the regular one.
                    val logoUrl = if (isDarkTheme() && it.logoDarkUrl?.isNotBlank() == true) {
                        it.logoDarkUrl
                    } else {
                        it.logoUrl
                    }
                    // Caches both source and decoded data on disk, so a repeated state or a
                    // restart can reuse the logo without another download.
                    Glide.with(this)
                        .asDrawable()
                        .load(logoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .addListener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning true tells Glide the failure was handled, so it does
                                // not apply an error drawable; the view just stays hidden.
                                binding.homeLogoIv.visibility = View.GONE
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding.homeLogoIv.visibility = View.VISIBLE
                                // Returning false lets Glide put the drawable into the view
                                // itself, after this listener has made the view visible.
                                return false
                            }
                        })
                        .into(binding.homeLogoIv)
                }
            }

            // Global reminder under a key without a room name, which this activity writes when the
            // health card is closed; a missing value again gives 0 days, so the card appears only
            // after a recorded close at least 30 days old.
            val daysBetweenBatt = TimeUnit.MILLISECONDS.toDays(
                System.currentTimeMillis() -
                        prefMan.getLong(
                            "timeSinceLastBatteryNotification",
                            System.currentTimeMillis()
                        )
            )

            if (daysBetweenBatt >= 30) {
                HealthWarningCard(this).apply {
                    // Check opens the blind status screen but leaves the card and the stored time
                    // unchanged.
                    check = View.OnClickListener {
                        val intent = Intent(this@HomeActivity, BlindStatusActivity::class.java)
                        startActivity(intent)
                    }
                    close = View.OnClickListener {
                        // Storing the current time keeps the card away for the next 30 days of
                        // state updates, and the view is removed right away rather than waiting
                        // for a new state.
                        prefMan.setLong(
                            "timeSinceLastBatteryNotification",
                            System.currentTimeMillis()
                        )
                        binding.homeRoomContainer.removeView(this)
                    }
                }.also {
                    binding.homeRoomContainer.addView(it, 0)
                }
            } else {
                // Without the health card, the empty-state layout is constrained directly below
                // the toolbar.
                val params = binding.homeEmptyLl.layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = R.id.homeTb
                binding.homeEmptyLl.layoutParams = params
            }
        }
        // The dialog lives in its own compose view and is driven by the view model, apart from the
        // card rebuilds above.
        setupRoomNotSyncedDialog()
    }

    private fun setupRoomNotSyncedDialog() {
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, rather
            // than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val brand = prefMan.getString("dealertheme", null)
                // The theme counts as dark only when the stored int equals the DarkTheme style
                // resource id; the default 0 never matches it.
                val isDarkTheme = prefMan.getInt("theme", 0) == R.style.DarkTheme
                HDTheme(brand, isDarkTheme) {
                    // The pair holds whether to show the dialog and the room it concerns; every
                    // close and button path hides it again while passing that same room back.
                    val (visible, room) = homeViewModel.getRoomNotSyncedDialogVisible()
                    if (visible) {
                        // The negative button only hides the dialog. Synchronisation starts from
                        // the positive "continue" button.
                        AppDialog(
                            cancelable = true,
                            onCloseClick = { homeViewModel.setRoomNotSyncedDialogVisibility(false, room) },
                            title = stringResource(R.string.roomSync_homeSyncTitle),
                            description = stringResource(R.string.roomSync_homeSyncMessage),
                            negativeButtonText = stringResource(R.string.default_cancel),
                            positiveButtonText = stringResource(R.string.default_continu),
                            onNegativeButtonClick = { homeViewModel.setRoomNotSyncedDialogVisibility(false, room) },
                            onPositiveButtonClick = {
                                homeViewModel.setRoomNotSyncedDialogVisibility(false, room)
                                val intent = SynchronizeRoomActivityCompose.newIntent(this@HomeActivity, room)
                                startActivity(intent)
                            }
                        )
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.homeSettingBtn.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }

        binding.homeUserBtn.setOnClickListener {
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
        }

        // Logs the step through the connect view model and launches a QR-only scan with
        // SetupBlindActivityCompose as the capture screen.
        binding.homeEmptyBtn.setOnClickListener {
            logBlindSetupFlow("Blind setup started")
            //get in-app blind ID and start setup
            IntentIntegrator(this).apply {
                setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                captureActivity = SetupBlindActivityCompose::class.java
                initiateScan()
            }
        }

        binding.lowBatteryBtn.setOnClickListener {
            val intent = Intent(this, BlindStatusActivity::class.java)
            startActivity(intent)
        }

        // Repeats the on-resume network check: with a network it goes on to the permission and
        // Bluetooth check with refresh, otherwise the no-internet view stays.
        binding.tryAgainButton.setOnClickListener {
            onResume()
        }

    }

    private fun logBlindSetupFlow(step: String) {
        connectViewModel.logBlindSetupFlow(step)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, before onResume triggers the reload through
        // checkPermissionsAndBluetooth.
        homeViewModel.markBlindsNotSynced()
    }

    override fun onResume() {
        Timber.v("onResume")
        super.onResume()

        // The network flag is pushed to the view model first, so the observer enables buttons from
        // it on the next state.
        val isNetworkAvailable = NetworkUtils.isNetworkAvailable(this)
        homeViewModel.setIsNetworkAvailable(isNetworkAvailable)
        // Without a network, the cards and empty view are cleared and only the no-internet view
        // shows; nothing is reloaded and no permission dialog appears.
        if (!isNetworkAvailable) {
            binding.homeEmptyLl.visibility = View.GONE
            binding.homeRoomContainer.removeAllViews()
            binding.noInternetLL.visibility = View.VISIBLE
        } else {
            // only call the logic when permissions are granted and enabled
            checkPermissionsAndBluetooth(refresh = true)
        }
    }

    /**
     * Loads rooms through the connect view model and refreshes the home state; reached only
     * through checkPermissionsAndBluetooth with refresh set.
     */
    private fun loadAndRefresh() {
        connectViewModel.loadAllRooms()
        homeViewModel.refresh()
    }

    /**
     * Stops recognition, disconnects every device held by the connect view model and dismisses the
     * sheet if showing, all before the superclass pause.
     */
    override fun onPause() {
        Timber.v("onPause")
        stopListening()
        connectViewModel.disconnectAllDevices()
        if (statusSheet.isVisible) statusSheet.dismiss()
        super.onPause()
    }


    override fun applyScene(scene: Scene?) {
        // A null scene or a failed check does nothing here; a failed check has already shown its
        // dialog.
        if (scene == null || !checkPermissionsAndBluetooth()) return
        statusSheet.movementType = MovementType.ApplyScene(scene)
        // Shown only once; a sheet that is already visible keeps showing with the new movement.
        if (!statusSheet.isVisible) statusSheet.show(supportFragmentManager, "status")
    }

    /**
     * Same flow as applyScene, with an open movement for the given blinds.
     */
    override fun openBlinds(blinds: List<Blind>?) {
        if (blinds == null || !checkPermissionsAndBluetooth()) return
        statusSheet.movementType = MovementType.OpenBlinds(blinds)
        if (!statusSheet.isVisible) statusSheet.show(supportFragmentManager, "status")
    }

    /**
     * Same flow as applyScene, with a close movement for the given blinds.
     */
    override fun closeBlinds(blinds: List<Blind>?) {
        if (blinds == null || !checkPermissionsAndBluetooth()) return
        statusSheet.movementType = MovementType.CloseBlinds(blinds)
        if (!statusSheet.isVisible) statusSheet.show(supportFragmentManager, "status")
    }

    /**
     * Only records the request in the view model; the compose dialog set up in
     * setupRoomNotSyncedDialog does the showing.
     */
    override fun showRoomNotSyncedDialog(room: Room) {
        homeViewModel.setRoomNotSyncedDialogVisibility(true, room)
    }

    /**
     * Start listening for commands when we are ready
     */
    private fun checkSoundPermission() {
        // A denied permission triggers a request, and listening then starts in
        // onRequestPermissionsResult after a grant; otherwise listening starts right away.
        if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                24128
            )
        } else {
            listenForCommands()
        }
    }

    /**
     * Find a matching blind, room or scene
     * Apply if applicable
     */
    fun findRoomSceneBlind(
        text: String,
        keywordBlinds: String,
        keywordBlind: String,
        keywordScene: String,
        keywordOpen: String,
        keywordClose: String,
        keywordUp: String,
        keywordDown: String
    ): Boolean {

        // Search order is scene, then room, then blind, and the first hit returns. Scenes are
        // searched only when the scene keyword is present, and with overlapping names the first
        // one in the list wins.
        if (text.contains(keywordScene)) {
            homeViewModel.viewState.value?.scenes?.firstOrNull { scene ->
                text.contains(scene.name.lowercase(Locale.ROOT))
            }?.let { scene ->
                applyScene(scene)
                return true
            }
        }

        // Rooms match by name substring. Example with English keywords: "open kitchen blinds" and
        // a room named Kitchen matches "kitchen", contains "open", and applies a scene setting
        // every blind in that room to 1f on the top bar. A matched room with neither an open nor a
        // close word falls through to the blind search.
        homeViewModel.viewState.value?.rooms?.firstOrNull { room ->
            text.contains(room.name.lowercase(Locale.ROOT))
        }?.let { room ->
            if (text.contains(keywordOpen) || text.contains(keywordUp)) {

                // 1f on the TOP bar (the top of the motor's range) is used for opening and 0f for
                // closing, as in openScene/closeScene. Room scenes use two spaces before the name,
                // while blind scenes use one.
                var scene = Scene(name = getString(R.string.home_allUp) + "  " + room.name)
                // Each blind gets one setting keyed by its id and MAC; an open request for a room
                // with no blinds still applies a scene with no blind entries.
                for (blind in room.blinds) {
                    scene.blindScenes.add(
                        BlindScenes(blind.id, macAddress = blind.mac, settings = arrayListOf(SceneSettings(percentage = 1f, bar = BarType.TOP)))
                    )
                }
                applyScene(scene)
                return true
            } else if (text.contains(keywordClose) || text.contains(keywordDown)) {
                var scene = Scene(name = getString(R.string.home_allDown) + "  " + room.name)
                // Unlike the open branch, a room without blinds applies nothing here and the
                // search continues with blind names.
                if (room.blinds.isNotEmpty()) {
                    for (blind in room.blinds) {
                        scene.blindScenes.add(
                            BlindScenes(blind.id, macAddress = blind.mac, settings = arrayListOf(SceneSettings(percentage = 0f, bar = BarType.TOP)))
                        )
                    }
                    applyScene(scene)
                    return true
                }
            }
        }

        // Single blinds come last, from the blinds list in the current state; as with rooms, a
        // name match without an open or close word gives no action.
        homeViewModel.viewState.value?.blinds?.firstOrNull { blind ->
            text.contains(blind.name.lowercase(Locale.ROOT))
        }?.let { blind ->
            if (text.contains(keywordOpen) || text.contains(keywordUp)) {
                // Blind scene names join the label and the name with one space.
                var scene = Scene(name = getString(R.string.home_allUp) + " " + blind.name)
                scene.blindScenes.add(
                    BlindScenes(blind.id, macAddress = blind.mac, settings = arrayListOf(SceneSettings(percentage = 1f, bar = BarType.TOP)))
                )
                applyScene(scene)
                return true
            } else if (text.contains(keywordClose) || text.contains(keywordDown)) {
                var scene = Scene(name = getString(R.string.home_allDown) + " " + blind.name)
                scene.blindScenes.add(
                    BlindScenes(blind.id, macAddress = blind.mac, settings = arrayListOf(SceneSettings(percentage = 0f, bar = BarType.TOP)))
                )
                applyScene(scene)
                return true
            }
        }

        // False means nothing was applied; the caller only logs it.
        return false
    }

    /**
     * Goes through the lazy dks, so the first call of this or listenForCommands creates the
     * recognizer.
     */
    private fun stopListening() {
        dks.closeSpeechOperations()
    }

    private fun listenForCommands() {
        dks.startSpeechRecognition()
    }

    /**
     * Start listening again
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Any request code is handled; only the permission name and its result decide.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty arrays, as when the request was cancelled, leave listening off.
        if (permissions.isEmpty() || grantResults.isEmpty()) return

        // The return inside forEachIndexed leaves the whole method, so listening starts at most
        // once per result.
        permissions.forEachIndexed { index, permission ->
            if ((permission == Manifest.permission.RECORD_AUDIO) && (grantResults[index] == PackageManager.PERMISSION_GRANTED)) {
                listenForCommands()
                return
            }
        }
    }

    /**
     * True only when Bluetooth is enabled, no Bluetooth permission still needs granting, the
     * default adapter is not off and it provides an LE scanner. Any failed condition shows the
     * dialog and returns false; a pass with refresh set also reloads rooms and checks blinds.
     */
    private fun checkPermissionsAndBluetooth(refresh: Boolean = false): Boolean {
        val bluetoothHelper = BluetoothHelper()
        if (!(bluetoothHelper.isBluetoothEnabled() &&
                    !PermissionUtils().requirePermission(
                        this,
                        *bluetoothPermissions.toTypedArray()
                    ) &&
                    BluetoothAdapter.getDefaultAdapter()
                        .state != BluetoothAdapter.STATE_OFF &&
                    BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner != null)
        ) {
            DotDialog(this)
                .setTitle(getString(R.string.permissions_androidLocation))
                .setMessage(getString(R.string.permissions_androidLocationReason))
                .setPositiveButton(getString(R.string.default_ok)) {
                    it.dismiss()
                    // When the permissions can no longer be requested, the app settings screen is
                    // opened; otherwise PermissionActivity starts and reports back under
                    // BT_REQUEST_CODE.
                    if (permissionsDeniedPermanently(bluetoothPermissions, this)) {
                        openAppSettings()
                    } else {
                        startActivityForResult(
                            Intent(
                                this,
                                PermissionActivity::class.java
                            ),
                            BT_REQUEST_CODE
                        )
                    }
                }
                .setOnDotCancelListener {
                    // Cancelling the dialog closes the home screen entirely.
                    it.dismiss()
                    finish()
                }
                .show()
            return false
        }
        // Movement requests call this without refresh, so guarding a scene never reloads the
        // rooms.
        if (refresh) {
            loadAndRefresh()
            homeViewModel.checkBlinds()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult $requestCode, $resultCode, $data")
        // Re-runs the checks without refresh; the reload comes from onResume, which Android calls
        // after this result when the activity returns to the foreground.
        if (requestCode == BT_REQUEST_CODE) checkPermissionsAndBluetooth()
    }
}
