/*
 * Drives one BLE device from a test screen: onCreate resolves the device from the "device" intent
 * extra, wires each button to a ConnectViewModel command, and observes the model's connection and
 * response LiveData to update the status text, connect button and output. Some buttons build raw
 * byte arrays and pass them to sendWriteCommand. The movement-mode switch and the limit dialogs
 * share one Disposable, subscribe, which runs a two-second heartbeat. The limit procedure is a
 * chain of DotDialogs, each opening the next; it starts the heartbeat at the beginning and stops
 * it at the end.
 */
package nl.rendalio.bliss.presentation.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import nl.rendalio.bliss.presentation.databinding.ActivityControlBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bluetooth.BluetoothHelper
import timber.log.Timber

class ControlActivity : BaseActivity() {
	lateinit var binding: ActivityControlBinding
	/**
	 * The view model is obtained through viewModels() on first access, through lifecycleAwareLazy
	 * bound to this activity.
	 */
	private val connectViewModel: ConnectViewModel by lifecycleAwareLazy(this) {
		viewModels<ConnectViewModel>().value
	}
	/**
	 * Holds the running heartbeat subscription. It is null until the first heartbeat starts, and
	 * it is shared by the switch and the limit dialogs.
	 */
	private var subscribe: Disposable? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Inflate the view
		binding = ActivityControlBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Set BLE device
		val deviceAddr = intent.getStringExtra("device")
		// When the launching intent has no "device" extra, a fixed address is used, so the view
		// model always gets a device lookup.
		if (deviceAddr != null) {
			connectViewModel.device = BluetoothHelper().getDevice(deviceAddr)
		} else {
			connectViewModel.device = BluetoothHelper().getDevice("00:00:5E:00:53:01")
		}

		// Set up connection indicator with appropriate text and action
		connectViewModel.connection.observe(this) { connected ->
			// Set appropriate look and feel and action for the Connect button
			binding.controlStatusTv.setTextColor(if (connected) Color.GREEN else Color.RED)
			binding.controlStatusTv.text = if (connected) "Connected" else "Not Connected"
			// Re-enables the button that connector or disconnector disabled while the request was
			// in flight.
			binding.controlConnectBtn.isEnabled = true
			binding.controlConnectBtn.text = if (connected) "Disconnect" else "Connect"
			// The click listener is swapped on every connection change, so one button toggles
			// between connecting and disconnecting.
			binding.controlConnectBtn.setOnClickListener(if (connected) disconnector else connector)
			// Authenticate (for testing)
			if (connected) {
				// On each transition to connected, the Enter Password handler runs automatically,
				// so authentication follows every connect.
				binding.control3Btn.performClick()
			}
		}

		// Display returned data as text
		connectViewModel.response.observe(this) { text ->
			binding.controlOutputTv.text = text
		}

		//####################
		// Assign buttons

		// Connect/Disconnect
		binding.controlConnectBtn.setOnClickListener(connector)
		// Create password (for testing)
		binding.control2Btn.text = "Create Password"
		binding.control2Btn.setOnClickListener {
			connectViewModel.createPassword("xxxxxx")
		}
		// Authenticate (for testing)
		binding.control3Btn.text = "Enter Password"
		binding.control3Btn.setOnClickListener {
			connectViewModel.enterPassword("xxxxxx")
		}
		// FactoryReset (for testing)
		binding.control4Btn.text = "Factory reset"
		binding.control4Btn.setOnClickListener {
			connectViewModel.factoryReset()
		}
		// NotifyFWVersion (for testing)
		binding.control5Btn.text = "Get firmware"
		binding.control5Btn.setOnClickListener {
			connectViewModel.getFirmware()
		}

		// Movement mode
		binding.control6Sw.text = "Movement mode"
		binding.control6Sw.setOnCheckedChangeListener { _, isChecked ->
			if (isChecked) {
				enableHeartbeat(true)
			} else {
				enableHeartbeat(false)
			}
		}
		// Roller UP
		binding.control7Btn.text = "Up command (roller)"
		binding.control7Btn.setOnClickListener {
			connectViewModel.rollerUp()
		}
		// Roller STOP
		binding.control8Btn.text = "Stop command (roller)"
		binding.control8Btn.setOnClickListener {
			connectViewModel.rollerStop()
		}
		// Roller DOWN
		binding.control9Btn.text = "Down command (roller)"
		binding.control9Btn.setOnClickListener {
			connectViewModel.rollerDown()
		}
		// Go to position
		// TODO make parameter variable
		binding.control10Btn.text = "Movement 50%"
		binding.control10Btn.setOnClickListener {
			connectViewModel.setPosition(50)
		}
		// Limit setup
		binding.control12Btn.text = "Limits"
		binding.control12Btn.setOnClickListener {
			startLimits()
		}
		// Status update (for testing)
		binding.control13Btn.text = "status"
		binding.control13Btn.setOnClickListener {
			connectViewModel.status()
		}
		// Reverse motor (for testing)
		binding.control19Btn.text = "Reverse"
		binding.control19Btn.setOnClickListener {
			connectViewModel.reverse()
		}

		// Pair remote
		binding.control20Btn.text = "Pair remote"
		binding.control20Btn.setOnClickListener {
			connectViewModel.pairRemote()
		}

		//####################
		// Testing buttons for sending raw commands

		// Increasing command
		var command = 0
		// command is captured by the click closure below, so its value persists and increments
		// across clicks.
		binding.control21Btn.text = "Command: $command"
		binding.control21Btn.setOnClickListener {
			Timber.v("Sending command: $command")
			val bytes = byteArrayOf(0xFF.toByte(), 0x78.toByte(), 0xEA.toByte(), 0x41.toByte(), command.toByte(), 0x03.toByte(), 0x01)
			connectViewModel.sendWriteCommand(bytes)
			// Wraps so the value always fits in one byte, e.g. 255 + 1 becomes 0.
			command = (command + 1) % 256
			binding.control21Btn.text = "Command: $command"

		}
		// Unknown command (trigger BLE without knowing function)
		binding.control21Btn.text = "Don't know"
		// This listener and label replace the ones set just above on the same button.
		binding.control21Btn.setOnClickListener {
			connectViewModel.dontKnowfunc()
		}

		// Custom command
		binding.controlCustomBtn.text = "Custom command"
		// Each editor action re-parses the text and installs a new click listener holding that
		// value. Until the first action, the custom button has no listener from this code.
		binding.controlCustomEt.setOnEditorActionListener { _, _, _ ->
			var commandHex = 0
			try {
				// Parsed as hex and masked to one byte, e.g. "1a" gives 0x1A and "1FF" gives 0xFF.
				// Unparsable text leaves commandHex at 0.
				commandHex = binding.controlCustomEt.text.toString()
					.trim().toInt(16) and 0XFF
			} catch (e: Throwable) {
			}
			// %02X pads to two uppercase hex digits, e.g. 0x0A shows as "0A".
			binding.controlCustomBtn.text = "Command: " + String.format("%02X", commandHex)
			binding.controlCustomBtn.setOnClickListener {
				val bytes = byteArrayOf(0xFF.toByte(), 0x78.toByte(), 0xEA.toByte(), 0x41.toByte(), commandHex.toByte(), 0x03.toByte(), 0x01)
				connectViewModel.sendWriteCommand(bytes)
			}
			// Returning true marks the editor action as handled.
			true
		}

		// Set time (for testing)
		binding.control22Btn.text = "Set time"
		binding.control22Btn.setOnClickListener {
			val currentDate = GregorianCalendar.getInstance()
			// Time fields follow the four shared header bytes and two command bytes. The year is
			// sent as an offset from 2000, and MONTH gets +1 because Calendar months are
			// zero-based (0..11).
			val bytes = byteArrayOf(
				0xFF.toByte(),
				0x78.toByte(),
				0xEA.toByte(),
				0x41.toByte(),
				0x02,
				0x00,
				(currentDate.get(GregorianCalendar.YEAR) - 2000).toByte(),
				(currentDate.get(GregorianCalendar.MONTH) + 1).toByte(),
				currentDate.get(GregorianCalendar.DAY_OF_MONTH).toByte(),
				currentDate.get(GregorianCalendar.HOUR_OF_DAY).toByte(),
				currentDate.get(GregorianCalendar.MINUTE).toByte(),
				currentDate.get(GregorianCalendar.SECOND).toByte()
			)
			connectViewModel.sendWriteCommand(bytes)
		}
		// List timers
		binding.control23Btn.text = "Timer Index"
		binding.control23Btn.setOnClickListener {
			connectViewModel.timerIndex()
		}
		// Clear all timers
		binding.control24Btn.text = "Clear all timers"
		binding.control24Btn.setOnClickListener {
			// The range is inclusive, so 17 delete commands are sent, for indices 0 through 16.
			for (index in 0..16) {
				val bytes =
					byteArrayOf(0xFF.toByte(), 0x78.toByte(), 0xEA.toByte(), 0x41.toByte(), 0x03, 0x01, index.toByte())
				connectViewModel.sendWriteCommand(bytes)
			}
		}
		// Delete timer 0x02
		binding.control25Btn.text = "DeleteTimer-2"
		binding.control25Btn.setOnClickListener {
			val bytes = byteArrayOf(0xFF.toByte(), 0x78.toByte(), 0xEA.toByte(), 0x41.toByte(), 0x03, 0x01, 0x02)
			connectViewModel.sendWriteCommand(bytes)
		}
		// Add example timer
		binding.control26Btn.text = "Add timer"
		binding.control26Btn.setOnClickListener {
			val nextTimerTime = GregorianCalendar.getInstance()
			nextTimerTime.roll(GregorianCalendar.MINUTE, 2)
			// Gives a whole number from 0 to 100, which is passed to addTimer together with the
			// rolled time.
			val rand = (Math.random() * 100).roundToInt()
			connectViewModel.addTimer(nextTimerTime, rand)
		}
	}

	override fun onPause() {
		// Closes the view model's connection whenever the screen leaves the foreground, not only
		// on destroy.
		connectViewModel.close()
		super.onPause()
	}

	override fun onDestroy() {
		// Stops any heartbeat still running so the interval does not outlive the activity.
		subscribe?.dispose()
		super.onDestroy()
	}

	// Heartbeat
	private fun enableHeartbeat(enable: Boolean) {
		// Disposing first ensures only one interval runs, even if the switch and the limit
		// procedure both enable the heartbeat.
		if (enable) {
			// Stop a running heartbeat before starting a new one
			subscribe?.dispose()
			// Emits an increasing tick counter every two seconds. Ticks are observed on the main
			// thread, where each one is logged and a heartbeat is sent.
			val observable = Observable.interval(2L, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
			subscribe = observable.subscribe {
				Timber.v(it.toString())
				connectViewModel.heartbeat()
			}
		} else {
			// Disabling does not null out subscribe; a later dispose on the already disposed
			// subscription has no effect.
			subscribe?.dispose()
		}
	}

	// Connect
	private val connector = View.OnClickListener {
		// Only acts when the view model has a device. The button stays disabled until the
		// connection observer re-enables it.
		if (connectViewModel.device != null) {
			connectViewModel.connectDevice()
			binding.controlConnectBtn.isEnabled = false
		}
	}

	// Disconnect
	private val disconnector = View.OnClickListener {
		if (connectViewModel.device != null) {
			connectViewModel.disconnect()
			binding.controlConnectBtn.isEnabled = false
		}
	}

	private fun startLimits() {
		// Entry point of the limit dialog chain. Cancel dismisses without sending anything, while
		// OK enters limit mode and starts the heartbeat before opening the upper-limit step.
		DotDialog(this).setTitle("Set limits?")
			.setMessage("Start limit-setting procedure")
			.setPositiveButton("OK") {
				// Start procedure
				connectViewModel.startLimitMode()

				// Set upper limit
				it.dismiss()
				enableHeartbeat(true)
				limitUp()
			}
			.setNegativeButton("Cancel") { it.dismiss() }
			.show()
	}

	private fun limitUp() {
		// Non-cancelable, so the user can leave only through Finetune. Up and Stop send commands
		// without closing the dialog.
		DotDialog(this).setDotCancelable(false)
			.setTitle("Set upper limit")
			.setMessage("Move Bliss close to its upper limit, then stop")
			.setPositiveButton("Up") { connectViewModel.rollerUp() }
			.setNegativeButton("Stop") { connectViewModel.rollerStop() }
			.setNeutralButton("Finetune") { it.dismiss()
				limitFineUp()
			}
			.show()
	}

	/**
	 * Each Up/Down press sends one fine step. Next saves the settings before moving on to the
	 * lower limit.
	 */
	private fun limitFineUp() {
			DotDialog(this).setDotCancelable(false)
				.setTitle("Tune upper limit")
				.setMessage("Step Bliss up or down to adjust the upper limit position")
				.setPositiveButton("Up") { connectViewModel.fineAdjust(true) }
				.setNegativeButton("Down") { connectViewModel.fineAdjust(false) }
				.setNeutralButton("Next") {
					// Save upper limit
					connectViewModel.saveSettings()
					it.dismiss()
					limitDown()
				}
				.show()
	}

	/**
	 * Mirrors limitUp for the lower limit, with Down in place of Up.
	 */
	private fun limitDown() {
		DotDialog(this).setDotCancelable(false)
			.setTitle("Set lower limit")
			.setMessage("Move Bliss close to its lower limit, then stop")
			.setPositiveButton("Down") { connectViewModel.rollerDown() }
			.setNegativeButton("Stop") { connectViewModel.rollerStop() }
			.setNeutralButton("Finetune") { it.dismiss()
				limitFineDown()
			}
			.show()
	}

	/**
	 * Last step of the chain: Finish saves the settings and stops the heartbeat that startLimits
	 * began.
	 */
	private fun limitFineDown() {
		DotDialog(this).setDotCancelable(false)
			.setTitle("Tune lower limit")
			.setMessage("Step Bliss up or down to adjust the lower limit position")
			.setPositiveButton("Up") { connectViewModel.fineAdjust(true) }
			.setNegativeButton("Down") { connectViewModel.fineAdjust(false) }
			.setNeutralButton("Finish") {
				// Save low limit, disable heartbeat, exit dialog
				connectViewModel.saveSettings()
				// This also stops a heartbeat started by the movement-mode switch, because both
				// use the same subscription.
				enableHeartbeat(false)
				it.dismiss()
			}
			.show()
	}

}
