/*
 * Shows the blinds of one room, which arrives as a serializable "RendaLioRoom" intent extra. Each
 * time the activity resumes, it asks the RoomViewModel to load that room by id. The viewState
 * observer then rebuilds the room title and the blind rows from each state it receives. Tapping a
 * row opens BlindSettingsActivity with the blind and the room, and a long press opens
 * MoveBlindActivity. The add button starts a QR scan and stays hidden until the observer has
 * rendered a state.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.google.zxing.integration.android.IntentIntegrator
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsRoomblindsBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.settings.RoomViewModel
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsActivity
import nl.rendalio.bliss.presentation.ui.setup.gen2.SetupBlindActivityCompose
import nl.rendalio.bliss.presentation.util.defaultNameWithDirection
import nl.rendalio.bliss.presentation.util.getIconForBlindType

class RoomBlindsActivity: BaseActivity() {
    lateinit var binding: ActivitySettingsRoomblindsBinding

    /**
     * Resolved lazily through viewModels, so one activity-scoped RoomViewModel backs both the
     * observer set up in onCreate and the editRoom call in onResume.
     */
    private val settingsViewModel: RoomViewModel by lifecycleAwareLazy(this) {
        viewModels<RoomViewModel>().value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsRoomblindsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.roomBlindsTb.title = getString(R.string.settings_blindsTitle)
        binding.roomBlindsTb.setNavigationOnClickListener {
            finish()
        }
        binding.roomBlindsAddFab.setOnClickListener {
            // Limits the scanner to QR codes and uses SetupBlindActivityCompose in place of the
            // library's default capture screen.
            IntentIntegrator(this)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setCaptureActivity(SetupBlindActivityCompose::class.java)
                .initiateScan()
        }
        // Stays hidden until the end of the observer, so a scan can only start after a view state
        // has been rendered.
        binding.roomBlindsAddFab.hide()

        settingsViewModel.viewState.observe(this, Observer { viewState ->
            if (viewState == null) return@Observer
            // finish() does not return early, so the rest of the observer still runs and rebuilds
            // the list from this state's blinds.
            if (viewState.editRoom == null) finish()

            viewState.editRoom?.let {
                binding.roomBlindsTitle.text = it.name
            }

            // The observer runs on every state update, so old rows must be cleared first or they
            // would be appended again.
            binding.roomBlindsLl.removeAllViews()
            for (blind in viewState.blinds) {
                LayoutInflater.from(this)
                    .inflate(R.layout.item_known_device, binding.roomBlindsLl, false).also { v ->
                        v.findViewById<ImageView>(R.id.knownIv).setImageResource(blind.type.getIconForBlindType())
                        v.findViewById<TextView>(R.id.knownNameTv).text = blind.name
                        // The subtitle is a name stored in preferences under the blind type's
                        // value, with the type's default name and direction as the fallback.
                        v.findViewById<TextView>(R.id.knownRoomTv).text = prefMan.getString(
                            blind.type.value,
                            blind.type.defaultNameWithDirection(this)
                        )
                        // The row's edit button is hidden because the whole row is clickable
                        // instead.
                        v.findViewById<View>(R.id.knownEditBtn).visibility = View.GONE
                        v.setOnClickListener {
                            with(Intent(this, BlindSettingsActivity::class.java)) {
                                putExtra("RendaLioBlind", blind)
                                // Passes the room from the view state that was current when this
                                // row was built.
                                putExtra("RendaLioRoom", viewState.editRoom)
                                startActivity(this)
                            }
                        }
                        // A long press moves the blind to another room.
                        v.setOnLongClickListener {
                            startActivity(Intent(this, MoveBlindActivity::class.java).putExtra("RendaLioBlind", blind))
                            // Returning true consumes the long press, so the normal click does not
                            // fire as well.
                            true
                        }
                        binding.roomBlindsLl.addView(v)
                    }
            }
            binding.roomBlindsAddFab.show()
        })
    }

    override fun onResume() {
        super.onResume()
        // A missing extra calls finish() and yields Unit, so the Room check below fails too and
        // reaches finish() a second time.
        val room = intent.getSerializableExtra("RendaLioRoom") ?: run { finish() }
        if (room is Room) {
            // This runs on every resume, not only at creation, so the room is requested again by
            // id after the user returns from the settings or move screens.
            settingsViewModel.editRoom(room.id)

        } else {
            finish()
        }
    }
}
