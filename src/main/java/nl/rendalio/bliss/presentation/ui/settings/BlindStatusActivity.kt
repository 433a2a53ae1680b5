/*
 * Shows one card per room with its blinds' battery state and how long ago that room was last
 * refreshed, and lets the user refresh a room from its card. The view model's rooms LiveData
 * drives the screen. onResume asks for all rooms, and the observer rebuilds every card. A refresh
 * runs a command through the bottom sheet, whose callback reloads the rooms, so the cards are
 * rebuilt again. onPause disconnects all devices.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityRoomHealthBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.control.SettingsBottomSheet
import nl.rendalio.bliss.models.Blind
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BlindStatusActivity : BaseActivity() {

    lateinit var binding: ActivityRoomHealthBinding
    private val viewModel by lifecycleAwareLazy(this) { viewModels<MultiConnectViewModel>().value }
    /**
     * Created on the first refresh and then reused, so each later refresh only replaces its
     * callback and runs the command again.
     */
    private val statusSheet: SettingsBottomSheet by lazy { SettingsBottomSheet(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomHealthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.healthTb.apply {
            title = getString(R.string.status_title)
            setNavigationOnClickListener {
                finish()
            }
        }

        viewModel.rooms.observe(this) { rooms ->
            binding.healthRoomsLl.removeAllViews()
            rooms?.forEach { room ->
                HealthCard(this).also { card ->
                    binding.healthRoomsLl.addView(card)
                    // The room is set before blinds and connect. The room setter already calls
                    // makeBlindViews and setOnClickListener while both are still null, and the
                    // later setters then fill in the blind rows and the button listener.
                    card.room = room
                    val blinds = room.blinds.toMutableList()
                    // A missing key defaults to the current time, which makes the difference zero
                    // for a room that was never refreshed.
                    val timeSince = System.currentTimeMillis() - prefMan.getLong(
                        "timeSinceLastBatteryNotification" + room.name, System.currentTimeMillis()
                    )
                    // The branches are checked in order. 259,200,000 ms hits the first and shows 3
                    // days; 0 ms shows never; 30 s shows just now; 45 min shows 45 minutes. 90 min
                    // reaches the last branch and shows 1 hour, because toHours truncates.
                    val daysSince = when {
                        TimeUnit.MILLISECONDS.toHours(timeSince) >= 24 ->
                            getString(
                                R.string.status_daysAgo, TimeUnit.MILLISECONDS.toDays(timeSince).toString()
                            )
                        timeSince.toInt() == 0 -> getString(R.string.default_never)
                        TimeUnit.MILLISECONDS.toMinutes(timeSince) < 1 ->
                            getString(R.string.status_justNow)
                        TimeUnit.MILLISECONDS.toHours(timeSince) < 1 ->
                            getString(
                                R.string.status_minutesAgo, TimeUnit.MILLISECONDS.toMinutes(timeSince).toString()
                            )
                        else -> getString(
                            R.string.status_hoursAgo, TimeUnit.MILLISECONDS.toHours(timeSince).toString()
                        )
                    }

                    card.findViewById<TextView?>(R.id.healthLastCheckedTv)?.apply {
                        text = getString(R.string.status_roomLastChecked, daysSince)
                    }
                    Timber.i("room ${room.name} days since last check: $timeSince")
                    val roomName = room.name
                    blinds.forEach { blind ->
                        Timber.v(blind.toString())
                    }
                    card.blinds = blinds
                    // Refreshing also stores the current time under this room's key, so the label
                    // counts from the last manual refresh the next time the cards are built.
                    card.connect = View.OnClickListener {
                        refreshStatus(blinds)
                        prefMan.setLong(
                            "timeSinceLastBatteryNotification$roomName",
                            System.currentTimeMillis()
                        )
                    }
                }
            }
            binding.healthRoomsLl.requestLayout()
        }
    }

    override fun onPause() {
        viewModel.disconnectAllDevices()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Loading rooms here triggers the observer above, so the cards are rebuilt every time the
        // screen comes back.
        viewModel.loadAllRooms()
    }

    private fun refreshStatus(blinds: List<Blind>) {
        val speed100 = BlissCommands.speed100
        statusSheet.apply {
            if (!isVisible) {
                show(supportFragmentManager, "status")
            }
            // The success flag is not read. Any result reloads all rooms, so the cards are redrawn
            // from fresh room data.
            result = object : SettingsBottomSheet.ResultCallback {
                override fun success(success: Boolean) {
                    // update all rooms to get updated values
                    viewModel.loadAllRooms()
                }
            }
            applySetting(blinds, speed100)
        }
    }

}
