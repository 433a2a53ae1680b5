/*
 * Drives a set of blinds through one scene from a non-cancelable bottom sheet and reports progress
 * until it finishes, fails or is stopped. Open and close requests become scenes, so every movement
 * goes through applyScene. applyScene connects each device in the view model's sceneConnections
 * and observes its hasLimits, connection and isMoving LiveData, which fill the movers and stayers
 * lists. Work is timed with runnables on retryHandler: a 10-second start (or an earlier one once
 * all blinds connect), an immediate timeout when some blinds are missing, and a 15-second
 * completion fallback. movementType must be set before the view is created, because onViewCreated
 * reads it only once.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.closeScene
import nl.rendalio.bliss.models.hasTiltAngle
import nl.rendalio.bliss.models.openScene
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.databinding.SheetMovementStatusBinding
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel.DeviceConnection
import nl.rendalio.bliss.presentation.ui.settings.blinds.LimitActivity
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsActivity
import timber.log.Timber

/**
 * Every step reads the view model's sceneConnections, which applyScene rebuilds for each scene
 * through setSceneConnections.
 */
class MovementBottomSheet(private val multiViewModel: MultiConnectViewModel) : BottomSheetDialogFragment() {

    /**
     * Read once in onViewCreated; if it is null or matches no branch, the sheet only shows the
     * connecting screen and starts nothing.
     */
    var movementType: MovementType? = null
    private var _binding: SheetMovementStatusBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Set once the state is saved and cleared when the view is created again. The delayed dismiss
     * calls check it so that dismiss does not run after the state is saved.
     */
    private var hasSavedInstance = false
    /**
     * applyScene replaces this list on each run. A device is added when its connection reports
     * true and removed when it reports false. Completion compares the list's size with the scene's
     * blindScenes count.
     */
    var movers = mutableListOf<DeviceConnection>()
    var tempCountOfLimits = mutableListOf<String>()
    /**
     * Runs on the main looper, so posted runnables can touch views.
     * removeCallbacksAndMessages(null) cancels every pending start, timeout and completion at
     * once.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do not close the sheet. It closes only through its buttons
        // or the completion path.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Lets the auto-dismiss work again after the view is recreated.
        hasSavedInstance = false
        _binding = SheetMovementStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the done state at once and cancels all pending handler work, so that a later
        // timeout or completion cannot redraw the sheet. It then dismisses after 400 ms, but only
        // if the sheet is still visible and its state is not saved. It does not send a stop to the
        // blinds.
        binding.statusCancelBtn.setOnClickListener {
            binding.statusIv.setImageResource(R.drawable.ic_check_complete)
            binding.statusTitleTv.text = getString(R.string.default_done)
            binding.statusHeadingTv.text = getString(R.string.statusSheet_movingCompleteHeading)
            binding.statusMsgTv.text = getString(R.string.statusSheet_movingCompleteMsg)
            binding.statusStopBtn.visibility = View.INVISIBLE
            binding.statusStopBtn.isEnabled = false
            retryHandler.removeCallbacksAndMessages(null)
            view.postDelayed({
                if (!hasSavedInstance && isVisible) {
                    dismiss()
                }
            }, 400)
        }

        binding.statusPb.visibility = View.VISIBLE
        val value = TypedValue()
        // With resolveRefs set to true, resourceId holds the color resource that tint_primary
        // points to. That color is then applied to the spinner.
        requireContext().theme.resolveAttribute(R.attr.tint_primary, value, true)
        val color = ContextCompat.getColor(requireContext(), value.resourceId)
        binding.statusPb.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        binding.statusIv.setImageResource(0)
        binding.statusTitleTv.text = getString(R.string.statusSheet_connectingTitle)
        binding.statusMsgTv.text = getString(R.string.statusSheet_connectingMsg)

        // The casts are needed because movementType is a mutable property, and Kotlin cannot
        // smart-cast a mutable property.
        when (movementType) {
            is MovementType.CloseBlinds -> {
                closeBlinds((movementType as MovementType.CloseBlinds).blinds)
            }

            is MovementType.OpenBlinds -> {
                openBlinds((movementType as MovementType.OpenBlinds).blinds)
            }

            is MovementType.ApplyScene -> {
                applyScene((movementType as MovementType.ApplyScene).scene)
            }

            else -> {}
        }
    }

    /**
     * The scene name "Close" is shown as the sheet's title while the blinds move.
     */
    private fun closeBlinds(blinds: List<Blind>) {
        val scene = Scene(name = "Close").closeScene(blinds)
        applyScene(scene)
    }

    private fun openBlinds(blinds: List<Blind>) {
        val scene = Scene(name = "Open").openScene(blinds)
        applyScene(scene)
    }

    /**
     * Can be called again from the Retry and Resume buttons. Each run resets movers, posts the
     * 10-second start and reattaches all observers. Only after that does it ask each device to
     * connect.
     */
    private fun applyScene(scene: Scene) {
        // Sends target positions only to connected movers whose Bluetooth address matches a blind
        // scene's MAC. Blinds with no matching mover are skipped. The command depends on the blind
        // kind.
        val initialMoving = Runnable {
            tempCountOfLimits.clear()
            for (blindScene in scene.blindScenes) {
                val match = movers.find { it.device.bluetoothDevice.address == blindScene.macAddress }
                if (match != null) {
                    // A double-servo blind needs both a TOP and a BOTTOM setting; if either is
                    // missing, nothing is sent.
                    if (match.blind.isDoubleServo()) {
                        val topPercentage = blindScene.settings.find { it.bar == BarType.TOP }?.percentage
                        val bottomPercentage = blindScene.settings.find { it.bar == BarType.BOTTOM }?.percentage
                        if (topPercentage != null && bottomPercentage != null) {
                            match.setPosition(topPercentage, bottomPercentage)
                        }
                    } else if (match.blind.hasTiltAngle) {
                        val topPercentage = blindScene.settings.find { it.bar == BarType.TOP }?.percentage
                        val tiltAngle = blindScene.settings.find { it.bar == BarType.TILT }?.percentage
                        if (topPercentage != null && tiltAngle != null) {
                            match.setPositionAndTiltAngle(topPercentage, tiltAngle.toInt())
                        }
                    } else {
                        for (setting in blindScene.settings)
                            // Each setting is sent on its own, mapped to BarType by name. valueOf
                            // throws IllegalArgumentException for a name BarType lacks.
                            match.setPosition(setting.percentage, BarType.valueOf(setting.bar.name))
                    }
                }
            }
        }

        binding.statusPb.visibility = View.VISIBLE
        binding.statusIv.visibility = View.INVISIBLE
        binding.statusStopBtn.visibility = View.INVISIBLE
        binding.statusStopBtn.isEnabled = false
        Timber.v("Applying $scene")
        // Assigns a new list rather than clearing the old one. stayers is local, so every run
        // starts with empty lists.
        movers = mutableListOf()
        val stayers = mutableListOf<DeviceConnection>()
        tempCountOfLimits.clear()

        // Stops every scene device and shows the stopped screen, and renames the button to Resume.
        // A long press on it runs the whole scene again.
        val stopAllMovement = Runnable {
            tempCountOfLimits.clear()
            stopAll()
            binding.statusStopBtn.text = getString(R.string.drawer_resumeBtn)
            binding.statusPb.visibility = View.INVISIBLE
            binding.statusIv.visibility = View.VISIBLE
            binding.statusIv.setImageResource(R.drawable.ic_warning)
            binding.statusTitleTv.text = scene.name
            binding.statusHeadingTv.text = getString(R.string.statusSheet_stoppedHeading)
            binding.statusMsgTv.text = getString(R.string.statusSheet_stoppedMsg)
            binding.statusStopBtn.setOnLongClickListener {
                applyScene(scene)
                true
            }
        }
        // Logs the failure with counts, then detaches the isMoving and connection observers but
        // leaves hasLimits attached. Only if the sheet is visible does it show Retry. Example: 3
        // scene connections with 2 connected gives failedCon = 1 and the "connecting failed"
        // heading; with 0 failed it shows the stopped heading instead.
        val timeOutTryAgain = Runnable {
            tempCountOfLimits.clear()
            // calculationsForLogging calls countConnectedBlinds. When any device is connected,
            // that call also cancels every pending retryHandler callback.
            val(countOfBlinds, blindTypes, blindFamilies) = calculationsForLogging()

            multiViewModel.logSceneMovementError(
                scene, countOfBlinds, blindTypes, blindFamilies
            )
            Timber.w("TIMEOUT!!!")
            val totalCon =  multiViewModel.sceneConnections.size
            for (connection in multiViewModel.sceneConnections) {
                connection.isMoving.removeObservers(this)
                connection.connection.removeObservers(this)
            }
            // The logging and observer removal above run even when the sheet is hidden; only the
            // screen update is skipped.
            if (!isVisible) {
                return@Runnable
            }
            binding.statusStopBtn.text = getString(R.string.statusSheet_retryBtn)
            binding.statusStopBtn.visibility = View.VISIBLE
            binding.statusStopBtn.isEnabled = true
            binding.statusPb.visibility = View.GONE
            binding.statusIv.visibility = View.VISIBLE
            binding.statusIv.setImageResource(R.drawable.ic_warning)
            val failedCon = totalCon - multiViewModel.sceneConnections.count { it.connection.value == true }
            binding.statusTitleTv.text = scene.name
            binding.statusHeadingTv.text = if (failedCon > 0)
                getString(R.string.statusSheet_connectingFailedHeading).replace(
                    "{count}", failedCon.toString()
                ) else getString(R.string.statusSheet_stoppedHeading)
            binding.statusMsgTv.text = if (failedCon > 0)
                getString(R.string.statusSheet_connectingFailedMsg) else
                getString(R.string.statusSheet_stoppedMsg)
            binding.statusStopBtn.setOnClickListener {
                applyScene(scene)
            }
        }
        // Runs after 10 seconds, or earlier from the connection observer once every blind is
        // connected. It hides the stop button but arms it to stop all devices and resend
        // positions. It then works out stayers and sends the positions.
        val letsGetMoving = Runnable {
            tempCountOfLimits.clear()
            Timber.i("Let's get moving!!!")
                if (isVisible) {
                    binding.statusStopBtn.visibility = View.INVISIBLE
                    binding.statusStopBtn.isEnabled = false
                    binding.statusStopBtn.setOnClickListener {
                        stopAll()
                        binding.statusIv.setImageResource(R.drawable.ic_warning)
                        binding.statusTitleTv.text = scene.name
                        binding.statusHeadingTv.text = getString(R.string.statusSheet_stoppedHeading)
                        binding.statusMsgTv.text = getString(R.string.statusSheet_stoppedMsg)
                        initialMoving.run()
                    }
                    binding.statusPb.visibility = View.VISIBLE
                    binding.statusIv.setImageResource(0)
                }
                // This runs whether or not the sheet is visible, so the title and stayers are
                // always set before the positions are sent.
                binding.statusTitleTv.text = scene.name
                stayers.clear()
                stayers.addAll(multiViewModel.sceneConnections
                    .filter {
                        !movers.contains(it)
                    })
                Timber.v("Moving ${movers.size} movers, keeping ${stayers.size} stayers")
                initialMoving.run()
                // If all movers started moving, exit to avoid posting timeout callback
                if (movers.size == scene.blindScenes.size &&
                    stayers.isEmpty() && movers.isNotEmpty()
                ) {
                    return@Runnable
                }
                // A plain post, so the timeout screen follows on the main looper straight after
                // this runnable.
                retryHandler.post(timeOutTryAgain)
        }

        // Start moving after 10 seconds, even if not every blind has connected by then
        retryHandler.postDelayed(letsGetMoving, 10000)
        // Must run before the loop below, because the loop reads sceneConnections.
        multiViewModel.setSceneConnections(scene)
        movers.clear()
        for (devCon in multiViewModel.sceneConnections) {
            devCon.hasLimits.removeObservers(this)
            // Set to true before observing. Attaching the observer delivers the current value, so
            // this stops a stale false from an earlier run from firing the no-limit screen. Both
            // false and null lead to blindDoesNotHaveLimit.
            devCon.hasLimits.value = true
            devCon.hasLimits.observe(this) {
                when (it) {
                    true -> {}
                    false -> {
                        blindDoesNotHaveLimit(
                            timeOutTryAgain, letsGetMoving, initialMoving, devCon
                        )
                    }
                    else -> {
                        blindDoesNotHaveLimit(
                            timeOutTryAgain, letsGetMoving, initialMoving, devCon
                        )
                    }
                }
            }
            devCon.connection.removeObservers(this)
            // Every connection change redraws the connecting screen with a count heading. When the
            // view model reports the scene connected and both movers and connected devices equal
            // the blind scene count, the start and timeout are cancelled and letsGetMoving is
            // posted at once. Example: with 3 blinds, the third connect starts the movement.
            devCon.connection.observe(this) {
                binding.statusStopBtn.visibility = View.INVISIBLE
                binding.statusStopBtn.isEnabled = false
                binding.statusIv.visibility = View.INVISIBLE
                binding.statusPb.visibility = View.VISIBLE
                binding.statusTitleTv.text = getString(R.string.statusSheet_connectingTitle)
                binding.statusHeadingTv.text = makeHeading()
                binding.statusMsgTv.text = getString(R.string.statusSheet_connectingMsg)

                if (it) {
                    if (!movers.contains(devCon)) {
                        movers.add(devCon)
                    }
                } else {
                    movers.remove(devCon)
                    // A device that disconnects stays in stayers for this run. letsGetMoving is
                    // the only place that rebuilds the list.
                    stayers.add(devCon)
                }
                if (multiViewModel.isSceneConnected() && movers.size == scene.blindScenes.size) {
                    val connectedDevices =
                        multiViewModel.sceneConnections.count { it.connection.value == true }
                    if (connectedDevices == scene.blindScenes.size) {
                        retryHandler.removeCallbacks(timeOutTryAgain)
                        retryHandler.removeCallbacks(letsGetMoving)
                        retryHandler.post(letsGetMoving)
                    }
                }
            }
            devCon.isMoving.removeObservers(this)
            // Reset to null so that the value delivered when the observer attaches is neither true
            // nor false left from an earlier run.
            devCon.isMoving.value = null
            devCon.isMoving.observe(this) {
                binding.statusCancelBtn.text = getString(R.string.default_done)
                // allSame starts true only when this device reports it has stopped. The loop below
                // then keeps it true only if every mover's isMoving is also false.
                var allSame = false == it
                if (allSame) {
                    // A device that has stopped stops being observed for movement and connection.
                    devCon.isMoving.removeObservers(this)
                    devCon.connection.removeObservers(this)
                }
                for (devConn in movers) {
                    allSame = if (allSame && false == devConn.isMoving.value) {
                        true
                    } else {
                        false
                    }
                }
                // Finishes only when every mover has stopped, every blind scene has a mover, no
                // stayer remains and at least one mover exists.
                if (allSame && movers.size == scene.blindScenes.size && stayers.isEmpty() &&
                    movers.isNotEmpty()
                ) {
                    Timber.d("All Movers are done!")
                    val(_, blindTypes, blindFamilies) = calculationsForLogging()

                    multiViewModel.logSceneMovementCompleted(scene, movers.size, blindTypes, blindFamilies)
                    setCompletionScreens(scene)
                } else if (it == true) {
                    // Any device that starts moving cancels all pending work, including an earlier
                    // 15-second fallback. The completion window therefore restarts with each true.
                    retryHandler.removeCallbacksAndMessages(null)
                    binding.statusStopBtn.visibility = View.VISIBLE
                    binding.statusStopBtn.isEnabled = true
                    binding.statusStopBtn.setOnClickListener {
                        retryHandler.removeCallbacksAndMessages(null)
                        stopObserving()
                        stopAllMovement.run()
                    }
                    binding.statusStopBtn.text = getString(R.string.statusSheet_stopBtn)
                    binding.statusTitleTv.text = scene.name
                    binding.statusHeadingTv.text = getString(R.string.statusSheet_movingHeading)
                    binding.statusMsgTv.text = getString(R.string.statusSheet_movingMsg)
                    if (!blindsMovedButDidntMakeCallback(scene, movers)) {
                        // If no later isMoving event ends the scene, this finishes it anyway after
                        // 15 seconds.
                        retryHandler.postDelayed({
                            Timber.d("We're all done!")
                            val(_, blindTypes, blindFamilies) = calculationsForLogging()

                            multiViewModel.logSceneMovementCompleted(scene, movers.size, blindTypes, blindFamilies)

                            setCompletionScreens(scene)
                        }, 15000)
                    }
                } else if (!blindsMovedButDidntMakeCallback(scene, movers) &&
                    someBlindsDidntMove(scene, movers)
                ) {
                    val(_, blindTypes, blindFamilies) = calculationsForLogging()
                    multiViewModel.logSceneMovementCompleted(scene, movers.size, blindTypes, blindFamilies)
                    setCompletionScreens(scene)
                }
            }
            // Called after all three observers are attached, so that no state change from the
            // connection is missed.
            devCon.connectDevice()
        }
    }

    /**
     * Cancels the pending start and timeout, then sends a stop to every scene device, disconnects
     * it and detaches its connection observer. The screen names the blind using the view model's
     * blind name, or the device name if there is none. The button opens blind settings for the
     * BLISS brand, sending the blind and its room, and the limit screen otherwise, sending only
     * the blind. After that it dismisses without checking the saved state.
     */
    private fun blindDoesNotHaveLimit(
        timeOutTryAgain: Runnable,
        letsGetMoving: Runnable,
        initialMoving: Runnable,
        devCon: DeviceConnection
    ) {
        retryHandler.removeCallbacks(timeOutTryAgain)
        retryHandler.removeCallbacks(letsGetMoving)
        retryHandler.removeCallbacks(initialMoving)
        retryHandler.removeCallbacksAndMessages(this)
        for (connection in multiViewModel.sceneConnections) {
            connection.connection.removeObservers(this)
            connection.rollerStop()
            connection.disconnect()
        }

        binding.statusIv.setImageResource(R.drawable.ic_warning)
        binding.statusTitleTv.text = getString(R.string.statusSheet_noLimitTitle)
        binding.statusHeadingTv.text = getString(R.string.statusSheet_noLimitHeading)
            .replace("{name}", multiViewModel.getBlindByMac(devCon.device.bluetoothDevice.address)?.name ?: devCon.device.name)
        binding.statusMsgTv.text = getString(R.string.statusSheet_noLimitMsg)
        binding.statusStopBtn.visibility = View.VISIBLE
        binding.statusStopBtn.isEnabled = true
        binding.statusStopBtn.text = getString(R.string.statusSheet_noLimitBtn)
        binding.statusStopBtn.setOnClickListener {
            if (Brand.currentBrand == Brand.BLISS) {
                val intent = Intent(context, BlindSettingsActivity::class.java)
                intent.putExtra("RendaLioBlind", (multiViewModel.getBlindByMac(devCon.device.bluetoothDevice.address)) as Serializable?)
                intent.putExtra("RendaLioRoom", multiViewModel.getRoomForBlind(devCon.device.bluetoothDevice.address) as Serializable?)
                startActivity(intent)
            } else {
                val intent = Intent(context, LimitActivity::class.java)
                intent.putExtra("RendaLioBlind", multiViewModel.getBlindByMac(devCon.device.bluetoothDevice.address) as Serializable?)
                startActivity(intent)
            }
            dismissAllowingStateLoss()
            binding.statusStopBtn.visibility = View.GONE
            binding.statusStopBtn.isEnabled = false
        }
    }

    /**
     * The count comes from countConnectedBlinds, side effects included. Motor types and blind
     * types go into HashSets, so repeats collapse: three blinds with two motor types give a set of
     * 2.
     */
    private fun calculationsForLogging(): Triple<Int, HashSet<String>, HashSet<String>> {
        val countOfBlinds = countConnectedBlinds()

        val blindTypes = HashSet<String>()
        val blindFamilies = HashSet<String>()

        for (connection in multiViewModel.sceneConnections) {
            blindTypes.add(connection.blind.motorType.toString())
        }
        for (connection in multiViewModel.sceneConnections) {
            blindFamilies.add(connection.blind.type.toString())
        }
        return Triple(countOfBlinds, blindTypes, blindFamilies)
    }

    /**
     * Detaches observers and cancels pending work so that no later event can redraw the sheet. It
     * then dismisses after 1200 ms with the same visibility and saved-state guard as Cancel.
     */
    private fun setCompletionScreens(scene: Scene) {
        binding.statusIv.setImageResource(R.drawable.ic_check_complete)
        binding.statusTitleTv.text = scene.name
        binding.statusHeadingTv.text = getString(R.string.statusSheet_movingCompleteHeading)
        binding.statusMsgTv.text = getString(R.string.statusSheet_movingCompleteMsg)
        stopObserving()
        retryHandler.removeCallbacksAndMessages(null)
        view?.postDelayed({
            if (!hasSavedInstance && isVisible) {
                dismiss()
            }
        }, 1200)
    }

    /**
     * Starts true. For each scene connection and each blind scene with a mover of the same MAC, it
     * ANDs in two conditions: the mover must be that scene connection, and its position must
     * differ. With no matching mover, it returns true.
     */
    private fun someBlindsDidntMove(
        scene: Scene,
        movers: MutableList<DeviceConnection>
    ) :Boolean {
        var allAreEqual = true
        for(connectionOuter in multiViewModel.sceneConnections) {
            for(connectionInner in scene.blindScenes) {
                movers.find { it.device.bluetoothDevice.address == connectionInner.macAddress }?.let {
                    allAreEqual = allAreEqual &&
                            it.device.bluetoothDevice.address == connectionOuter.device.bluetoothDevice.address &&
                            it.position != connectionOuter.position
                }
            }
        }
        return allAreEqual
    }

    /**
     * Uses the same pairing as someBlindsDidntMove, but requires equal positions. With no matching
     * mover it also returns true, which keeps the 15-second fallback from being posted.
     */
    private fun blindsMovedButDidntMakeCallback(
        scene: Scene,
        movers: MutableList<DeviceConnection>
    ) :Boolean {
        var allAreEqual = true
        for(connectionOuter in multiViewModel.sceneConnections) {
            for(connectionInner in scene.blindScenes) {
                movers.find { it.device.bluetoothDevice.address == connectionInner.macAddress }?.let {
                    allAreEqual = allAreEqual &&
                            it.device.bluetoothDevice.address == connectionOuter.device.bluetoothDevice.address &&
                            it.position == connectionOuter.position
                }
            }
        }
        Timber.d("blindCallbackState in blindsmovedbutdidntmakecallback is: $allAreEqual")
        return allAreEqual
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Blocks the delayed dismiss calls from the completion and Cancel paths.
        hasSavedInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree. Any runnable that reaches binding after this throws, which is
        // why onDismiss cancels them.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels all handler work and detaches observers, so that no callback runs against a
        // dismissed sheet.
        retryHandler.removeCallbacksAndMessages(null)
        stopObserving()
    }

    /**
     * Detaches all three observers for each current scene connection. It is used on dismiss, on
     * completion and when Stop is pressed.
     */
    private fun stopObserving() {
        for (devConn in multiViewModel.sceneConnections) {
            devConn.hasLimits.removeObservers(this)
            devConn.isMoving.removeObservers(this)
            devConn.connection.removeObservers(this)
        }
    }

    /**
     * Sends rollerStop to every scene connection, including any that never connected.
     */
    private fun stopAll() {
        for (connection in multiViewModel.sceneConnections) {
            connection.rollerStop()
        }
    }

    /**
     * Example: 2 of 3 devices connected fills {count} with 2 and {total} with 3.
     */
    private fun makeHeading() : String {
        val countOfConnected = multiViewModel.sceneConnections.count { it.connection.value == true }
        val countOfBlindsTotal = multiViewModel.sceneConnections.count()
        return getString(R.string.statusSheet_connectingHeading)
            .replace("{count}", "$countOfConnected")
            .replace("{total}", "$countOfBlindsTotal")
    }

    /**
     * Counts devices whose connection value is true. For each one it also cancels every pending
     * retryHandler callback and shows the host activity's roomConnBtn, if that view exists.
     */
    private fun countConnectedBlinds() :Int {
        var countOfConnectedBlinds = 0
        for (connection in multiViewModel.sceneConnections) {
            if (connection.connection.value == true) {
                countOfConnectedBlinds++
                retryHandler.removeCallbacksAndMessages(null)
                activity?.findViewById<Button>(R.id.roomConnBtn)?.visibility = View.VISIBLE
            }
        }
        return countOfConnectedBlinds
    }
}
