/*
 * Lets the user assign positions to each blind in a room while creating a scene, then hands the
 * finished scene on. The Room and Scene extras go into SceneViewModel.init, and every viewState
 * update rebuilds one row per room blind, then lights up the rows whose blind already has a stored
 * position, found through MultiConnectViewModel by MAC address. Tapping a row opens
 * RoomControlActivity for a result, and onActivityResult passes the chosen values to
 * addBlindPosition. The done button calls createNewScene, and the resulting sceneCreated event
 * opens SceneDoneActivity and closes this screen.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.hasBlindFabricOpen
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySceneBlindsBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.util.blindPositionsText
import nl.rendalio.bliss.presentation.util.getIconForBlindType
import nl.rendalio.bliss.presentation.util.getInactiveIconForBlindType
import timber.log.Timber

class SceneBlindsActivity : BaseActivity() {

    lateinit var binding: ActivitySceneBlindsBinding

    private val sceneViewModel: SceneViewModel by lifecycleAwareLazy(this) { viewModels<SceneViewModel>().value }
    private val viewModel: MultiConnectViewModel by lifecycleAwareLazy(this) { viewModels<MultiConnectViewModel>().value }

    /**
     * Request code that onActivityResult checks to recognise results from the position picker
     * started by a row tap.
     */
    private val REQUEST_PERCENTAGE = 9542

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneBlindsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.sceneBlindsTb.apply {
            title = getString(R.string.scenes_createTitle)
            setNavigationOnClickListener { finish() }
        }

        binding.sceneBlindsDoneBtn.setOnClickListener {
            logSceneCreationFlow("Scene setup completed")
            sceneViewModel.createNewScene()
        }

        sceneViewModel.viewState.observe(this) {
            it?.let {
                Timber.i("NEW STATE UPDATE = $it")

                it.room?.let {
                    binding.sceneBlindsThemesTv.text = it.name
                }

                val blinds = it.room?.blinds

                // Clears the list first so each state update rebuilds the rows instead of
                // appending duplicates.
                binding.sceneBlindsLl.removeAllViews()
                blinds?.forEach { blind ->
                    val view = LayoutInflater.from(this)
                        .inflate(R.layout.item_scene_device, binding.sceneBlindsLl, false)
                    // The active icon is loaded but hidden, and the inactive one is shown, until
                    // the stored-position pass below swaps them.
                    view.findViewById<ImageView>(R.id.sceneIv).setImageResource(blind.type.getIconForBlindType())
                    view.findViewById<ImageView>(R.id.sceneIv).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.sceneInactivteIv).setImageResource(blind.type.getInactiveIconForBlindType())
                    view.findViewById<ImageView>(R.id.sceneInactivteIv).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.sceneNameTv).text = blind.name
                    view.findViewById<TextView>(R.id.sceneRoomTv).text = getString(R.string.scenes_notBlindPositionSet)
                    // The room passed to the picker comes from the state being rendered.
                    view.setOnClickListener { _ ->

                        startActivityForResult(
                            RoomControlActivity.newIntentRequestPosition(blind, this, room = it.room),
                            REQUEST_PERCENTAGE
                        )
                    }
                    // The remove button stays hidden until the row's blind has a position in the
                    // scene.
                    view.findViewById<View>(R.id.sceneRemoveBtn).visibility = View.GONE
                    view.findViewById<View>(R.id.sceneRemoveBtn).setOnClickListener {
                        sceneViewModel.removeBlindPosition(blind)
                    }
                    // The blind id tag is how the second pass finds this row with findViewWithTag
                    // using blindScene.blindId.
                    view.tag = blind.id
                    binding.sceneBlindsLl.addView(view)
                }

                // Overwrite the device when there is already a position set
                it.scene.blindScenes.forEach { blindScene ->
                    val blind = viewModel.getBlindByMac(blindScene.macAddress ?: "")
                    // Scene entries whose MAC matches no known blind are skipped, so their row
                    // keeps the not-set look.
                    blind?.let { gotBlind ->
                        val withTilt = MotorType.HD0100 != gotBlind.motorType
                        // Only the TOP bar setting is compared with the blind's tiltOpen value.
                        val percentageScene = blindScene.settings.firstOrNull { scene -> scene.bar == BarType.TOP }
                        val percentages = percentageScene?.percentage

                        var blindIsTilted = false
                        if (gotBlind.type.hasBlindFabricOpen) {
                            percentages?.let {
                                val error = 0.1
                                // The TOP percentage counts as tilted when it lies within 0.1 of
                                // tiltOpen; for example, tiltOpen 0.5 and a percentage of 0.55
                                // give 0.45 ≤ 0.5 ≤ 0.65, so the row shows the tilted text.
                                blindIsTilted = (it - error <= gotBlind.tiltOpen && gotBlind.tiltOpen <= it + error)
                            }
                        }

                        val view = binding.sceneBlindsLl.findViewWithTag<View>(blindScene.blindId)
                        view?.let { v ->
                            v.findViewById<TextView>(R.id.sceneRoomTv).text =
                                if (blindIsTilted)
                                    getString(R.string.scenes_blindTilted)
                                else
                                    blindPositionsText(gotBlind, blindScene.settings, if (withTilt) 1 else 0)
                            // Marks the row as set by showing the active icon and the remove
                            // button.
                            v.findViewById<ImageView>(R.id.sceneIv).visibility = View.VISIBLE
                            v.findViewById<ImageView>(R.id.sceneInactivteIv).visibility = View.INVISIBLE
                            v.findViewById<View>(R.id.sceneRemoveBtn).visibility = View.VISIBLE
                        }
                    }
                }

                // When we have a blind position - we can add a scene
                binding.sceneBlindsDoneBtn.isEnabled = it.scene.blindScenes.isNotEmpty()

                // The block runs only when consume returns a value.
                it.sceneCreated?.consume()?.let { _ ->
                    val intent = Intent(this, SceneDoneActivity::class.java)
                    // The scene comes from the view model's current state, and the room is
                    // forwarded unchanged from this activity's own extras.
                    intent.putExtra("RendaLioScene", sceneViewModel.viewState.value?.scene)
                    intent.putExtra("RendaLioRoom", getIntent().getSerializableExtra("RendaLioRoom"))
                    startActivity(intent)
                    finish()
                }
            }
        }

        // Without a Room extra the activity closes before the view model is initialised.
        val room = intent.getSerializableExtra("RendaLioRoom") ?: run {
            finish()
            return
        }
        val scene = intent.getSerializableExtra("RendaLioScene")

        sceneViewModel.init(room as Room, scene as Scene)
    }

    private fun logSceneCreationFlow(step: String) {
        sceneViewModel.logSceneCreationFlow(step)
    }

    /**
     * Back behaves like the toolbar navigation button: it just closes the screen, with no result.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.i("Activity result = $resultCode code = $requestCode")
        when {
            // Any other combination of request code, result code or missing data is ignored.
            resultCode == RESULT_OK && requestCode == REQUEST_PERCENTAGE && data != null -> {
                // Absent extras fall back to -1f, or -1 for tilt, and are passed to
                // addBlindPosition as they are.
                val percentageTop = data.getFloatExtra(BarType.TOP.name, -1f)
                Timber.i("TOP percent motor value $percentageTop")
                val percentageBottom = data.getFloatExtra(BarType.BOTTOM.name, -1f)
                Timber.i("BOTTOM percent motor value $percentageBottom")
                val percentageTilt = data.getIntExtra(BarType.TILT.name, -1)
                Timber.i("Tilt percent motor value $percentageTilt")
                // With no blind in the result, nothing is added.
                val blind = (data.getSerializableExtra("RendaLioBlind") as Blind?) ?: return
                Timber.i("Blind to open = $blind")
                sceneViewModel.addBlindPosition(blind, percentageTop, percentageBottom, percentageTilt)
            }
        }
    }
}
