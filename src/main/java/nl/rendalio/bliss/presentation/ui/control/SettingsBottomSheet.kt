/*
 * Shows a bottom sheet that connects to a list of blinds, writes one command to them and reports
 * the outcome through ResultCallback. applySetting drives the flow. It arms a 10-second timeout on
 * retryHandler and registers the blinds with the shared MultiConnectViewModel. For each scene
 * connection it observes the connection, battery and factoryReset LiveData before calling
 * connectDevice. Battery and reset events from connected devices raise doneCount, and reaching the
 * blind count shows the success state and closes the sheet two seconds later. onDismiss removes
 * observers, drops pending callbacks and disconnects every device.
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
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.SheetMovementStatusBinding

import timber.log.Timber

class SettingsBottomSheet(private val multiViewModel: MultiConnectViewModel) : BottomSheetDialogFragment() {
    private var hasSavedInstance = false //once the state is saved, dismissDialog() no longer dismisses
    var result: ResultCallback? = null
    /**
     * Lets the command go out once per attempt: the first all-connected event sets it, and the
     * timeout and onDismiss clear it.
     */
    private var isRunning = false
    /**
     * Counts devices that reported a battery value or a factory reset while connected; zeroed at
     * each applySetting call and compared with blinds.size.
     */
    var doneCount = 0
    /**
     * Main-looper handler that carries the timeout; all its callbacks are dropped once every
     * connection is up, and again in onDismiss.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    private var _binding: SheetMovementStatusBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! getter throws if a callback
     * reaches it outside that window.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not close the sheet, so it closes through the cancel
        // button or dismissDialog.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A recreated view allows dismissal again.
        hasSavedInstance = false
        _binding = SheetMovementStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            statusCancelBtn.setOnClickListener {
                // Cancelling drops every connection before closing and reports false to the
                // caller.
                multiViewModel.disconnectAllDevices()
                dismissDialog()
                result?.success(false)
            }

            statusTitleTv.text = getString(R.string.statusSheet_updateTitle)

            statusPb.visibility = View.VISIBLE
            val value = TypedValue()
            // Resolves the theme's tint_secondary attribute to a colour resource and tints the
            // spinner with it.
            requireContext().theme.resolveAttribute(R.attr.tint_secondary, value, true)
            val color = resources.getColor(value.resourceId)
            statusPb.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            // Clears the status icon so only the spinner shows while connecting.
            statusIv.setImageResource(0)

            statusHeadingTv.text = makeHeading()
            statusMsgTv.text = getString(R.string.statusSheet_connectingMsg)

            statusStopBtn.visibility = View.GONE
        }
    }

    /**
     * Also called by the retry button; each call zeroes doneCount and arms a fresh timeout.
     */
    fun applySetting(blinds: List<Blind>, command: ByteArray) {
        doneCount = 0
        Timber.v("Applying settings to ${blinds.size} blinds")
        // Timeout: if the scene is not connected within 10 seconds, show the failure state with a retry button
        retryHandler.postDelayed({
            isRunning = false
            Timber.w("TIMEOUT!!!")
            multiViewModel.sceneConnections.forEach {
                it.timerSuccess.removeObservers(this)
                it.connection.removeObservers(this)
            }

            // If the sheet is no longer visible when the timeout fires, the UI is left untouched.
            if (!isVisible) return@postDelayed
            binding.apply {
                statusPb.visibility = View.GONE
                statusIv.setImageResource(R.drawable.ic_warning)

                val totalCount = multiViewModel.sceneConnections.size
                val connectedCount = multiViewModel.sceneConnections.count { it.connection.value == true }
                // Example: 3 scene connections with 1 connected gives a heading reporting 2
                // failures.
                val failCount = totalCount - connectedCount
                statusHeadingTv.text = getString(R.string.statusSheet_connectingFailedHeading).replace("{count}", failCount.toString())
                statusMsgTv.text = getString(R.string.statusSheet_connectingFailedMsg)

                statusStopBtn.text = getString(R.string.statusSheet_retryBtn)
                statusStopBtn.visibility = View.VISIBLE
                // Retry restores the connecting UI and reruns applySetting with the same blinds
                // and command.
                statusStopBtn.setOnClickListener {
                    statusPb.visibility = View.VISIBLE
                    statusIv.setImageResource(0)
                    statusHeadingTv.text = makeHeading()
                    statusStopBtn.text = getString(R.string.statusSheet_stopBtn)
                    applySetting(blinds, command)
                }
            }
        }, 10 * 1000)

        multiViewModel.setBlindConnections(blinds)
        val count = arrayListOf<String>()

        val sceneConnections = (multiViewModel.sceneConnections)
        for (sceneConnection in sceneConnections) {
            // Removing before observing keeps a retry from stacking a second observer on the same
            // LiveData.
            sceneConnection.connection.removeObservers(this)
            sceneConnection.connection.observe(this) { isConnected ->
                binding.apply {
                    statusTitleTv.text = ""
                    statusHeadingTv.text = makeHeading()
                    statusMsgTv.text = getString(R.string.statusSheet_connectingMsg)
                }


                // Only the first event that finds all scene connections up cancels the timeout and
                // sends the command.
                if (multiViewModel.isSceneConnected() && !isRunning) {
                    isRunning = true
                    retryHandler.removeCallbacksAndMessages(null)

                    // The write happens only when the device whose event fired is connected, both
                    // in its stored value and in the delivered one.
                    if (sceneConnection.connection.value == true) {
                        if (isConnected) {
                            multiViewModel.sceneConnections.forEach { scene ->
                                scene.sendWriteCommand(command)
                            }
                        }
                    }

                    binding.statusPb.visibility = View.GONE
                }
            }

            sceneConnection.battery.removeObservers(this)
            sceneConnection.battery.observe(this) {
                Timber.i("${sceneConnection.device.bluetoothDevice.address} applied? $it")
                if (sceneConnection.connection.value == true) {
                    // Only a non-null battery value from a still-connected device counts as done.
                    if (it != null) {
                        doneCount++
                    }
                }

                Timber.d("isRunning: $isRunning" +  "dev: ${sceneConnection.device.bluetoothDevice.address} battery: ${multiViewModel.getBlindByMac(sceneConnection.device.bluetoothDevice.address)?.batteryStatus} doneCount: $doneCount of ${multiViewModel.sceneConnections.size}")
                if (doneCount != multiViewModel.sceneConnections.size) makeHeading()
                // Completion is measured against blinds.size, not against the number of scene
                // connections.
                if (doneCount == blinds.size) {
                    Timber.d("We're all done! blinds.size: ${blinds.size} and doneCount: $doneCount")
                    Timber.d("isRunning3: $isRunning" +  "dev: ${sceneConnection.device.bluetoothDevice.address} battery: ${multiViewModel.getBlindByMac(sceneConnection.device.bluetoothDevice.address)?.batteryStatus} doneCount: $doneCount of ${multiViewModel.sceneConnections.size} and count: ${count.size}")
                    success()
                }
            }

            sceneConnection.factoryReset.removeObservers(this)
            sceneConnection.factoryReset.observe(this) { isReset ->
                if (sceneConnection.connection.value == true) {
                    // A reset reported as true feeds the same doneCount as battery reports.
                    if (isReset) {
                        doneCount++
                    }
                }

                if (doneCount != multiViewModel.sceneConnections.size) makeHeading()
                if (doneCount == blinds.size) {
                    Timber.d("We're all done! blinds.size: ${blinds.size} and doneCount: $doneCount")
                    success()
                }
            }
            sceneConnection.connectDevice()
        }
    }

    private fun success() {
        binding.apply {
            statusIv.setImageResource(R.drawable.ic_check_complete)
            statusHeadingTv.text = getString(R.string.statusSheet_updateCompleteHeading)
            statusMsgTv.text = getString(R.string.statusSheet_updateCompleteMsg)
            statusPb.visibility = View.GONE
        }

        // Two seconds after the check mark appears, the sheet closes and reports true; with no
        // view, nothing is scheduled.
        view?.postDelayed({
            dismissDialog()
            result?.success(true)
        }, 2 * 1000)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // However the sheet closes, it stops observing, drops the pending timeout and disconnects
        // every device.
        isRunning = false
        multiViewModel.sceneConnections.forEach {
            it.connection.removeObservers(this)
            it.battery.removeObservers(this)
            it.factoryReset.removeObservers(this)
        }
        retryHandler.removeCallbacksAndMessages(null)
        multiViewModel.disconnectAllDevices()
        super.onDismiss(dialog)
    }

    private fun makeHeading(): String {
        // Example: 2 of 3 scene connections connected puts 2 in {count} and 3 in {total}.
        val connectedCount = multiViewModel.sceneConnections.count { it.connection.value == true }
        val totalCount = multiViewModel.sceneConnections.size
        return getString(R.string.statusSheet_connectingHeading)
            .replace("{count}", connectedCount.toString())
            .replace("{total}", totalCount.toString())
    }

    private fun dismissDialog() {
        // dismiss() commits a fragment transaction, which throws once state has been saved, so it
        // is skipped then.
        if (!hasSavedInstance && isVisible) dismiss()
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

    /**
     * Receives true after a completed update and false when the user cancels.
     */
    interface ResultCallback {
        fun success(success: Boolean)
    }
}
