/*
 * Tracks, for one device of a multi-device scene, when its connection reports true, and drives the
 * scene setup to completion. The address list, the IntRef counter and total come from the caller
 * and are shared by every device's observer, so all observers update one tally. Each callback
 * records a new address, refreshes the counter texts, and then compares the tally with total. When
 * the last device arrives, the timeout is cancelled, the connection panel is hidden, the view
 * model is told, every connection's setup observers are detached, status reads are sent, and the
 * precise position dialog opens.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.view.View
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityRoomcontrolBinding

/**
 * Connection-state observer for one device in the scene. It counts distinct connected devices and
 * finishes setup once all are connected.
 */
class BlindConnectedObserver(
    private val listOfConnected: MutableList<String>,
    private val devCon: MultiConnectViewModel.DeviceConnection,
    private val connected: Ref.IntRef,
    private val binding: ActivityRoomcontrolBinding,
    private val activity: RoomControlActivity,
    private val total: Int

    ) : Lambda<Unit> (1), Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // The address check keeps a repeated true for the same device from counting twice; false
        // never decrements the count.
        if (it) if (listOfConnected.contains(devCon.device.bluetoothDevice.address)
                .not()
        ) {
            // Recording the address before counting means the list and the counter stay equal in
            // size; with three devices the counter can only take the values 0 to 3.
            listOfConnected.add(devCon.device.bluetoothDevice.address)
            connected.element++
        }
        // The counters are refreshed on every callback, including false, so the UI shows the
        // current count.
        binding.roomConnBtn.visibility = View.VISIBLE
        // The shown denominator is the scene's connection count rather than total, so with two of
        // three connected the title is built from (2, 3).
        binding.roomConnTitleTv.text =
            activity.makeConnectionCount(
                connected.element,
                activity.multiViewModel.sceneConnections.size
            )
        // The "{count}" placeholder in the button text is replaced by the connected count, for
        // example "{count}" becomes "2".
        binding.roomConnBtn.text = activity.getString(R.string.manual_continueBtn).replace(
            "{count}",
            connected.element.toString()
        )

        // Equality with total is the completion point. Because duplicates are never counted, it
        // fires at most once per distinct set of devices.
        if (total == connected.element) {
            // The pending connection timeout is cancelled so it cannot fire after everything has
            // connected.
            activity.timeoutHandler.removeCallbacksAndMessages(null)
            binding.roomConnCl.visibility = View.GONE
            // The device passed is the one whose callback completed the set, not necessarily the
            // first to connect.
            activity.multiViewModel.signalAllConnected(devCon)
            // Every connection in the scene is handled, not only devCon, so no device keeps its
            // setup observers.
            activity.multiViewModel.sceneConnections.forEach { connection ->
                connection.isMoving.removeObservers(activity)
                // Setup observers are removed before new status reads, so later responses do not
                // retrigger this flow.
                connection.connection.removeObservers(activity)
                connection.sendWriteCommand(BlissCommands.readStatus)
                connection.sendWriteCommand(BlissCommands.gen2FavoritePositionStatus)
            }
            // The dialog is opened for the device that completed the set.
            activity.setPrecisePositionDialog(devCon)
        }
    }

}
