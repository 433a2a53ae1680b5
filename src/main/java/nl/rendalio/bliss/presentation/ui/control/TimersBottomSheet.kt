/*
 * Drives a bottom sheet that connects to a set of blinds and either writes timers to them or
 * deletes timers from them, reporting the outcome through successCallback. applyTimers and
 * removeTimers follow the same path. They post a 12-second retry runnable on retryHandler,
 * register the blinds with the shared MultiConnectViewModel, and attach LiveData observers to each
 * scene connection before calling connectDevice. The first observer that sees every connection up
 * issues the per-device commands, tallies the replies to expect and starts a background watchdog
 * that posts the retry after two quiet ticks. Replies arrive through timerIndexForBlind,
 * timerSuccess or timerCleared, and reaching the expected count shows completion and closes the
 * sheet after a short delay. onDismiss cancels the watchdog, removes observers and pending
 * callbacks and disconnects every device.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindIndex
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.SheetMovementStatusBinding
import timber.log.Timber

class TimersBottomSheet(private val multiViewModel: MultiConnectViewModel) :
    BottomSheetDialogFragment() {

    private var _binding: SheetMovementStatusBinding? = null
    /**
     * Non-null only while the view exists; observer callbacks that touch it outside that window
     * throw.
     */
    private val binding get() = _binding!!

    /**
     * Invoked with true after completion, and with false from the cancel button or onCancel.
     */
    var successCallback: ((Boolean) -> Unit)? = null
    /**
     * Lets the command phase start once per attempt: the first all-connected event sets it, and
     * the retry runnables and onDismiss clear it.
     */
    private var isRunning: Boolean = false

    private var hasSavedInstance: Boolean = false

    var doneCount = 0
    var todoCount = 0
    var timerDevCount = 0

    /**
     * Background java.util.Timer created when the command phase starts; cancelled on completion,
     * in the retry runnables and on dismissal.
     */
    private var watchdog: java.util.Timer? = null
    /**
     * Set by reply observers on the main thread and read by the watchdog thread; a true value lets
     * the next tick pass without retrying.
     */
    private var progressSinceLastTick = true
    private val retryHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Indexes the blinds assign in CREATE mode, readable by the caller; each applyTimers call
     * clears them, while a retry removes only the entries of blinds being retried.
     */
    val blindIndexes = ArrayList<BlindIndex>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not close the sheet.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        hasSavedInstance = false
        _binding = SheetMovementStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            statusCancelBtn.setOnClickListener {
                successCallback?.invoke(false)
                dismissDialog()
            }

            statusPb.visibility = View.VISIBLE
            val typedValue = TypedValue()
            // Resolves the theme's tint_secondary attribute to a colour resource and tints the
            // spinner with it.
            requireContext().theme.resolveAttribute(R.attr.tint_secondary, typedValue, true)
            val colorSecondary = resources.getColor(typedValue.resourceId)
            statusPb.indeterminateDrawable.setColorFilter(colorSecondary, PorterDuff.Mode.MULTIPLY)
            statusIv.setImageResource(0)
            statusMsgTv.text =
                getString(R.string.statusSheet_connectingMsg)
            statusStopBtn.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        isRunning = false
        // Cancelling the watchdog first stops further ticks from posting a retry once the sheet is
        // closing.
        watchdog?.cancel()

        for (deviceConn in multiViewModel.sceneConnections) {
            deviceConn.apply {
                connection.removeObservers(this@TimersBottomSheet)
                timerSuccess.removeObservers(this@TimersBottomSheet)
                timerCleared.removeObservers(this@TimersBottomSheet)
            }
        }
        retryHandler.removeCallbacksAndMessages(null)
        multiViewModel.disconnectAllDevices()
        super.onDismiss(dialog)
    }

    fun applyTimers(
        blindScenes: Set<BlindScenes>,
        timer: Timer,
        mode: ApplyTimersMode
    ) {
        // A fresh call drops every index from earlier runs; the retry path calls setTimers
        // directly and keeps the indexes of blinds that succeeded.
        blindIndexes.clear()
        setTimers(
            blindScenes,
            timer,
            mode
        )
    }

    private fun setTimers(
        blindScenes: Set<BlindScenes>,
        timer: Timer,
        mode: ApplyTimersMode
    ) {
        val blindMacs = ArrayList<String>()

        // Scenes without a MAC address are skipped; the resulting list also limits which
        // connections count toward timerDevCount.
        blindScenes.forEach { blindScene ->
            blindScene.macAddress?.let {
                blindMacs.add(it)
            }
        }

        Timber.d("this is blindMacs: $blindMacs")
        doneCount = 0
        todoCount = 0
        timerDevCount = 0
        isRunning = false

        val blinds = arrayListOf<Blind>()
        // MACs the view model cannot resolve to a Blind are dropped, so totalBlinds can be smaller
        // than blindMacs.size.
        blindMacs.forEach { mac ->
            multiViewModel.getBlindByMac(mac)?.let {
                blinds.add(it)
            }
        }

        // Runs from the 12-second delay or from the watchdog. It abandons the attempt, then offers
        // a retry limited to the scenes whose timer write has not succeeded.
        val retry = Runnable {
            doneCount = 0
            todoCount = 0
            timerDevCount = 0
            isRunning = false
            watchdog?.cancel()
            Timber.w("TIMEOUT!!!")
            for (deviceConn in multiViewModel.sceneConnections) {
                deviceConn.apply {
                    timerSuccess.removeObservers(this@TimersBottomSheet)
                    connection.removeObservers(this@TimersBottomSheet)
                }
            }
            // If the sheet is no longer visible, the attempt is abandoned without touching the UI.
            if (!isVisible) return@Runnable
            with(binding) {
                statusPb.visibility = View.GONE
                statusIv.setImageResource(R.drawable.ic_warning)
                val sceneConCount = multiViewModel.sceneConnections.size
                val sceneConSuccess =
                    multiViewModel.sceneConnections.count { it.connection.value == true }
                val failCount = sceneConCount - sceneConSuccess
                statusHeadingTv.text =
                    if (failCount == 0) {
                        getString(R.string.default_retry)
                    } else {
                        getString(R.string.statusSheet_connectingFailedHeading).replace(
                            "{count}",
                            "$failCount"
                        )
                    }
                statusMsgTv.text =
                    getString(R.string.statusSheet_connectingFailedMsg)
                statusCancelBtn.visibility = View.VISIBLE
                statusStopBtn.visibility = View.VISIBLE
                statusStopBtn.text = getString(R.string.statusSheet_retryBtn)
                statusStopBtn.setOnClickListener {
                    statusPb.visibility = View.VISIBLE
                    statusIv.setImageResource(0)
                    statusHeadingTv.text =
                        setCountAndTotal(
                            timerDevCount,
                            blindMacs.size
                        )
                    statusStopBtn.visibility = View.GONE
                    // A scene is retried while its connection's timerSuccess is null or false; for
                    // example, of scenes A, B and C with only B confirmed, A and C go to
                    // setTimers.
                    val failedIndexBlinds = blindScenes.filter { blindScene ->
                        multiViewModel.sceneConnections.any { deviceConn ->
                            (deviceConn.timerSuccess.value == null || deviceConn.timerSuccess.value == false)
                                    && (deviceConn.device.bluetoothDevice.address == blindScene.macAddress)
                        }
                    }.toSet()
                    // Indexes already stored for the retried blinds are dropped, so they do not
                    // sit beside the new ones.
                    blindIndexes.removeIf { blindIndex ->
                        failedIndexBlinds.any { it.blindId == blindIndex.blindId }
                    }

                    setTimers(failedIndexBlinds, timer, mode)
                }
            }
        }

        // Connection timeout; removed once every connection is up.
        retryHandler.postDelayed(retry, 12000L)

        multiViewModel.setBlindConnections(blinds)

        doneCount = 0
        todoCount = 0
        timerDevCount = 0

        val totalBlinds = blinds.size

        val listOfIndividualBlinds = arrayListOf<String>()

        for (deviceConn in multiViewModel.sceneConnections) {
            deviceConn.apply {
                // Forcing false discards a connected state left from an earlier run, so only a
                // fresh connect is counted.
                connection.value = false
                connection.removeObservers(this@TimersBottomSheet)
                connection.observe(this@TimersBottomSheet) { isConnected ->
                    // If we are connected, increase one to the number of lights that have connected
                    // This only increases the number ONCE, based on the mac address.
                    val individualBlinds = blinds.firstOrNull {
                        it.mac == device.bluetoothDevice.address &&
                                isConnected == true &&
                                it.mac in blindMacs &&
                                connection.value == true &&
                                it.mac !in listOfIndividualBlinds
                    }
                    individualBlinds?.let {
                        timerDevCount = timerDevCount.plus(1)

                        listOfIndividualBlinds.add(device.bluetoothDevice.address)

                        // Once this blind is counted, its connection observer is removed, and
                        // later connection changes for it no longer update the heading.
                        this.connection.removeObservers(this@TimersBottomSheet)
                    }
                    with(binding) {
                        statusTitleTv.text =
                            getString(R.string.statusSheet_settingTimerTitle)
                        statusHeadingTv.text =
                            setCountAndTotal(
                                timerDevCount,
                                totalBlinds
                            )
                        statusMsgTv.text =
                            getString(R.string.statusSheet_connectingMsg)
                    }
                    // Only the first event that finds every scene connection up starts the command
                    // phase; it also removes the connection timeout.
                    if (multiViewModel.isSceneConnected() && !isRunning) {
                        isRunning = true
                        retryHandler.removeCallbacks(retry)
                        with(binding) {
                            statusPb.visibility = View.GONE
                            // Hides the cancel button during writes while keeping its layout
                            // space.
                            statusCancelBtn.visibility = View.INVISIBLE
                        }

                        multiViewModel.sceneConnections.forEach { secondDeviceConn ->
                            when (mode) {
                                // CREATE asks the blind for a free timer index; the reply comes
                                // through timerIndexForBlind, whose observer then writes the
                                // timer.
                                ApplyTimersMode.CREATE -> secondDeviceConn.getIndexAvailableOnBlindForTimer()
                                ApplyTimersMode.EDIT -> {
                                    // EDIT reuses the index of the scene's first stored timer;
                                    // first() throws if no scene matches this MAC or if the scene
                                    // has no timers.
                                    val currentBlindScene =
                                        blindScenes.first { it.macAddress == secondDeviceConn.device.bluetoothDevice.address }
                                    // timer is one object shared by all devices, so its blindIndex
                                    // is overwritten for each device just before that device's
                                    // editTimer call.
                                    timer.blindIndex =
                                        currentBlindScene.timers.first().blindIndex
                                    secondDeviceConn.editTimer(timer, currentBlindScene.settings)
                                }

                                else -> {
                                }
                            }
                            // Incremented for every scene connection in any mode, so completion
                            // expects one success per connection.
                            todoCount += 1
                            Timber.i("Scene Connections in set ALL - toDo: $todoCount and doneCount: $doneCount")
                        }
                        // The task runs on a daemon background thread, so the retry is handed to
                        // the main-looper handler instead of being run here.
                        watchdog = kotlin.concurrent.timer(
                            name = "timeout",
                            daemon = true,
                            initialDelay = 20000L,
                            period = 5000L
                        ) {
                            // A success or clear event sets progressSinceLastTick back to true, so a tick with
                            // no progress since the previous one only consumes the flag; the retry
                            // path runs after two quiet ticks in a row. Here that is no sooner
                            // than 20 s plus 5 s after the work started.
                            if (progressSinceLastTick) {
                                progressSinceLastTick = false
                            } else {
                                Timber.d("We're all done - in watchdog!")
                                // Drops the pending delayed retry, so the runnable is not queued
                                // twice.
                                retryHandler.removeCallbacksAndMessages(null)
                                try {
                                    retryHandler.post(retry)
                                } catch (e: IllegalStateException) {
                                    Timber.e(e, "Failed to post to handler")
                                }
                            }
                        }
                    }
                }
                timerIndexForBlind.removeObservers(this@TimersBottomSheet)
                // Cleared before observing, so an index left from an earlier run is not delivered
                // and written again.
                timerIndexForBlind.value = null
                timerIndexForBlind.observe(this@TimersBottomSheet) {
                    if (it != null) {
                        Timber.i("Index for blind = $it")
                        // An index from a device with no matching scene is ignored.
                        val currentBlindScene =
                            blindScenes.firstOrNull { blindScene ->
                                blindScene.macAddress == device.bluetoothDevice.address
                            } ?: return@observe
                        val index = BlindIndex(
                            blindId = currentBlindScene.blindId,
                            index = it
                        )
                        // The shared timer takes this blind's index just before editTimer, whose
                        // result arrives through timerSuccess.
                        timer.blindIndex = index
                        blindIndexes.add(index)
                        editTimer(timer, currentBlindScene.settings)
                    }
                }
                timerCleared.removeObservers(this@TimersBottomSheet)
                timerSuccess.removeObservers(this@TimersBottomSheet)
                // Cleared so a true left from an earlier run cannot count toward doneCount.
                timerSuccess.value = null
                timerSuccess.observe(this@TimersBottomSheet) {
                    // Any delivery, true or not, counts as progress for the watchdog.
                    progressSinceLastTick = true
                    if (it == true) {
                        doneCount += 1
                        retryHandler.removeCallbacksAndMessages(null)
                        if (doneCount < todoCount) {
                            with(binding) {
                                statusIv.setImageResource(R.drawable.ic_spinner)
                                statusPb.visibility = View.VISIBLE
                                retryHandler.removeCallbacksAndMessages(null)
                                statusHeadingTv.text =
                                    getString(R.string.statusSheet_settingTimerHeading)
                                statusMsgTv.text =
                                    getString(R.string.statusSheet_settingTimerMsg)
                                        .replace("{count}", "$doneCount")
                                        .replace("{total}", "$todoCount")
                            }

                        } else if (doneCount == todoCount) {
                            Timber.i("Indended We're all done: blinds: ${blinds.size}")
                            watchdog?.cancel()

                            // First-generation motors also get the speed100 write on completion.
                            multiViewModel.sceneConnections.filter {
                                it.blind.motorType.generation == MotorTypeGeneration.FIRST
                            }.forEach { deviceConnection ->
                                deviceConnection.sendWriteCommand(BlissCommands.speed100)
                            }

                            // Only this connection's observers are removed here; the others are
                            // detached in onDismiss.
                            connection.removeObservers(this@TimersBottomSheet)
                            timerSuccess.removeObservers(this@TimersBottomSheet)
                            retryHandler.removeCallbacksAndMessages(null)
                            with(binding) {
                                statusTitleTv.text =
                                    getString(R.string.statusSheet_settingTimerTitle)
                                statusIv.setImageResource(R.drawable.ic_check_complete)
                                statusHeadingTv.text =
                                    getString(R.string.statusSheet_settingTimerCompleteHeading)
                                statusMsgTv.text =
                                    getString(R.string.statusSheet_settingTimerCompleteMsg)
                            }
                            // Three seconds later the caller gets true and the sheet closes; with
                            // no view, nothing is scheduled.
                            view?.postDelayed({
                                successCallback?.invoke(true)
                                dismissDialog()
                            }, 3000L)
                        } else {
                            Timber.i("Fallback We're all done -  blinds: ${blinds.size}")
                            watchdog?.cancel()

                            connection.removeObservers(this@TimersBottomSheet)
                            timerSuccess.removeObservers(this@TimersBottomSheet)
                            retryHandler.removeCallbacksAndMessages(null)
                            with(binding) {
                                statusIv.setImageResource(R.drawable.ic_check_complete)
                                statusHeadingTv.text =
                                    getString(R.string.statusSheet_settingTimerCompleteHeading)
                                statusMsgTv.text =
                                    getString(R.string.statusSheet_settingTimerCompleteMsg)
                            }
                            view?.postDelayed({
                                successCallback?.invoke(true)
                                dismissDialog()
                            }, 2000L)
                        }
                    }
                }
                connectDevice()
            }
        }
    }

    /**
     * Each pair holds a blind id first and a MAC second. When timers is null, every timer on each
     * device is cleared; otherwise only the timers whose blindIndex.blindId matches the pair's id
     * are deleted.
     */
    fun removeTimers(
        blindsIdAndMac: List<Pair<String, String>>,
        timers: List<Timer>? = null
    ) {
        // Unlike the retry in setTimers, this one reruns removeTimers with the full original
        // input.
        val retry = Runnable {
            Timber.w("TIMEOUT!!!")
            isRunning = false
            watchdog?.cancel()
            for (deviceConn in multiViewModel.sceneConnections) {
                deviceConn.apply {
                    timerSuccess.removeObservers(this@TimersBottomSheet)
                    connection.removeObservers(this@TimersBottomSheet)
                }
            }
            if (!isVisible) return@Runnable
            with(binding) {
                statusPb.visibility = View.GONE
                statusIv.setImageResource(R.drawable.ic_warning)
                val sceneConCount = multiViewModel.sceneConnections.size
                val sceneConSuccess =
                    multiViewModel.sceneConnections.count { it.connection.value == true }
                val failCount = sceneConCount - sceneConSuccess
                statusHeadingTv.text =
                    getString(R.string.statusSheet_connectingFailedHeading).replace(
                        "{count}",
                        "$failCount"
                    )
                statusMsgTv.text =
                    getString(R.string.statusSheet_connectingFailedMsg)
                statusStopBtn.visibility = View.VISIBLE
                statusStopBtn.text = getString(R.string.statusSheet_retryBtn)
                statusStopBtn.setOnClickListener {
                    statusCancelBtn.visibility = View.VISIBLE
                    statusPb.visibility = View.VISIBLE
                    statusIv.setImageResource(0)
                    statusHeadingTv.text = makeHeading()
                    statusStopBtn.visibility = View.GONE

                    removeTimers(blindsIdAndMac, timers)
                }
            }
        }

        retryHandler.postDelayed(retry, 12000L)

        val blinds = arrayListOf<Blind>()
        // Pairs whose MAC does not resolve to a blind get no connection.
        val blindMacs = blindsIdAndMac.map { it.second }
        blindMacs.forEach { mac ->
            multiViewModel.getBlindByMac(mac)?.let {
                blinds.add(it)
            }
        }

        multiViewModel.setBlindConnections(blinds)

        // Local counters that shadow the fields: the first counts clear confirmations and the
        // second counts requested clears, for this attempt only.
        var timerDevCount = 0
        var timerDevTotal = 0
        Timber.i("Scene Connections in remove: ${multiViewModel.sceneConnections.size}")
        for (deviceConn in multiViewModel.sceneConnections) {
            deviceConn.connection.removeObservers(this)
            deviceConn.connection.observe(this) {
                with(binding) {
                    statusTitleTv.text =
                        getString(R.string.statusSheet_deleteTimerTitle)
                    statusHeadingTv.text = makeHeading()
                    statusMsgTv.text =
                        getString(R.string.statusSheet_connectingMsg)
                }
                // The observer detaches after its first delivery, so each connection can start the
                // block below at most once.
                deviceConn.connection.removeObservers(this)
                if (multiViewModel.isSceneConnected() && !isRunning) {
                    isRunning = true
                    retryHandler.removeCallbacks(retry)
                    with(binding) {
                        statusPb.visibility = View.GONE
                        statusCancelBtn.visibility = View.INVISIBLE
                    }
                    multiViewModel.sceneConnections.forEach { secondDeviceConn ->
                        if (timers == null) {
                            // clearAllTimers returns how many clear confirmations this device
                            // should send.
                            val totalToDo = secondDeviceConn.clearAllTimers()
                            timerDevTotal += totalToDo
                        } else {
                            // first() throws if no pair has this connection's MAC.
                            val blindMacAndTimer = blindsIdAndMac.first {
                                it.second == secondDeviceConn.device.bluetoothDevice.address
                            }

                            val currTimers = timers.filter {
                                it.blindIndex.blindId == blindMacAndTimer.first
                            }

                            // Example: blind A with 2 listed timers and blind B with 1 gives
                            // timerDevTotal 3.
                            currTimers.forEach { timer ->
                                secondDeviceConn.deleteTimerOnBlind(timer.blindIndex.index)
                                timerDevTotal += 1
                            }
                        }

                        Timber.i("Scene Connections in remove - toDo: $timerDevTotal and doneCount: $timerDevCount")
                    }
                    // Starts after 10 seconds instead of the 20 used in setTimers; after two quiet
                    // 5-second ticks it posts the retry.
                    watchdog = kotlin.concurrent.timer(
                        name = "timeout",
                        daemon = true,
                        initialDelay = 10000L,
                        period = 5000L
                    ) {
                        if (progressSinceLastTick) {
                            progressSinceLastTick = false
                        } else {
                            retryHandler.post(retry)
                        }
                    }
                }
            }
            deviceConn.timerCleared.removeObservers(this)
            deviceConn.timerSuccess.removeObservers(this)
            // Reset so a stale true from an earlier run is not counted.
            deviceConn.timerCleared.value = null
            deviceConn.timerCleared.observe(this) {
                progressSinceLastTick = true
                if (it == true) {
                    timerDevCount += 1
                    // If timerDevTotal stays 0, the count never equals it, so only the watchdog
                    // ends the wait.
                    if (timerDevCount != timerDevTotal) {
                        with(binding) {
                            statusPb.visibility = View.VISIBLE
                            statusIv.setImageResource(R.drawable.circular_progress)
                            statusHeadingTv.text =
                                getString(R.string.statusSheet_deleteTimerHeading)
                            statusMsgTv.text =
                                getString(R.string.statusSheet_deleteTimerMsg)
                                    .replace("{count}", "$timerDevCount")
                                    .replace("{total}", "$timerDevTotal")
                        }
                    } else {
                        Timber.d("We're all done!")
                        watchdog?.cancel()

                        multiViewModel.sceneConnections.filter {
                            it.blind.motorType.generation == MotorTypeGeneration.FIRST
                        }.forEach { deviceConnection ->
                            deviceConnection.sendWriteCommand(BlissCommands.speed100)
                        }

                        deviceConn.timerCleared.removeObservers(this)
                        with(binding) {
                            statusIv.setImageResource(R.drawable.ic_check_complete)
                            statusHeadingTv.text =
                                getString(R.string.statusSheet_deleteTimerCompleteHeading)
                            statusMsgTv.text =
                                getString(R.string.statusSheet_deleteTimerCompleteMsg)
                        }
                        view?.postDelayed({
                            successCallback?.invoke(true)
                            dismissDialog()
                        }, 2000L)
                    }
                }
            }
            deviceConn.connectDevice()
        }
    }

    private fun makeHeading(): String {
        val connCount = multiViewModel.sceneConnections.count { it.connection.value == true }
        // Heading showing connected scene connections against all of them.
        return setCountAndTotal(connCount, multiViewModel.sceneConnections.size)
    }

    private fun setCountAndTotal(timerDevCount: Int, timerDevTotal: Int): String {
        // Example: (2, 5) puts 2 in {count} and 5 in {total}.
        return getString(R.string.statusSheet_connectingHeading)
            .replace("{count}", "$timerDevCount")
            .replace("{total}", "$timerDevTotal")
    }

    private fun dismissDialog() {
        // dismiss() commits a fragment transaction, which throws once state has been saved, so it
        // is skipped then.
        if (!hasSavedInstance && isVisible) {
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Reports failure to the caller when the dialog is cancelled.
        successCallback?.invoke(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // From here on, dismissDialog calls do nothing until a new view is created.
        hasSavedInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
