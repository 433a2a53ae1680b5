/*
 * Edits one scene of a room. onResume reads the room and scene from intent extras and initialises
 * EditSceneViewModel, and every viewState emission rebuilds the screen. Each blind in the room
 * gets a row, and rows for blinds that have a position in the scene show that position. Positions
 * and themes come back from other activities through onActivityResult and are handed to the view
 * model. One-shot events in the state (delete, timer add, update and remove) go through one shared
 * TimersBottomSheet, whose successCallback reports the outcome back to the view model.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.models.hasBlindFabricOpen
import nl.rendalio.bliss.models.hasTimer
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsEditsceneBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.control.ApplyTimersMode
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.control.TimersBottomSheet
import nl.rendalio.bliss.presentation.ui.scenes.SceneThemeActivity
import nl.rendalio.bliss.presentation.ui.scenes.SceneTimersActivity
import nl.rendalio.bliss.presentation.ui.settings.timers.TimerNewActivity
import nl.rendalio.bliss.presentation.util.blindPositionsText
import nl.rendalio.bliss.presentation.util.defaultName
import nl.rendalio.bliss.presentation.util.drawable
import nl.rendalio.bliss.presentation.util.getIconForBlindType
import nl.rendalio.bliss.presentation.util.getInactiveIconForBlindType
import timber.log.Timber

class EditSceneActivity : BaseActivity() {

    /**
     * Request codes that let onActivityResult tell a blind position result from a theme result.
     */
    private val REQUEST_PERCENTAGE = 9542
    private val REQUEST_THEME = 2126

    internal val sceneViewModel: EditSceneViewModel by lifecycleAwareLazy(this) { viewModels<EditSceneViewModel>().value }

    private val multiViewModel: MultiConnectViewModel by lifecycleAwareLazy(this) { viewModels<MultiConnectViewModel>().value }
    /**
     * Built on first use, and that first use also loads all rooms into multiViewModel. The same
     * sheet instance serves every timer action, so each assignment to successCallback replaces the
     * previous one and only the last assigned handler runs.
     */
    private val timerSheet by lazy {
        multiViewModel.loadAllRooms()
        TimersBottomSheet(multiViewModel)
    }

    lateinit var binding: ActivitySettingsEditsceneBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsEditsceneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.editSceneTb.apply {
            title = getString(R.string.scenes_title)
            setNavigationOnClickListener {
                finish()
            }
        }

        binding.editSceneThemeBtn.setOnClickListener {
            startActivityForResult(
                Intent(this, SceneThemeActivity::class.java),
                REQUEST_THEME
            )
        }

        binding.editSceneAddTimerBtn.setOnClickListener {
            // A scene with a timer opens its timers list; otherwise the new timer screen.
            val hasTimer = sceneViewModel.viewState.value?.scene?.hasTimer() == true
            val intent = Intent(this, if (hasTimer) SceneTimersActivity::class.java else TimerNewActivity::class.java)
            Timber.i("EditSceneActivity = scene = ${sceneViewModel.viewState.value?.scene}")

            intent.putExtra(
                "RendaLioScene",
                sceneViewModel.viewState.value?.scene
            )
            // The room is forwarded untouched from this activity's own launch intent, not taken
            // from the view state.
            intent.putExtra("RendaLioRoom", this.intent.getSerializableExtra("RendaLioRoom"))
            startActivity(intent)
        }

        // Runs on every emission and rebuilds the whole screen, so click listeners are reassigned
        // each time with the current state captured.
        sceneViewModel.viewState.observe(this) { state ->

            binding.editSceneAddTimerBtn.visibility = if (state.loggedIn) {
                View.VISIBLE
            } else {
                View.GONE
            }

            Glide
                .with(this)
                .load(state.scene.sceneImage?.url)
                .placeholder(state.scene.drawable())
                .fitCenter()
                .into(binding.editSceneHeaderIv)

            binding.editSceneNameTv.text = state.scene.name
            binding.editSceneThemeTv.text = state.scene.defaultName(this)
            // Reassigned per emission so the rename screen always receives the scene from the
            // latest state.
            binding.editSceneNameBtn.setOnClickListener {
                val intent = Intent(this, RenameSceneActivity::class.java)
                intent.putExtra(
                    "RendaLioRoom",
                    this.intent.getSerializableExtra("RendaLioRoom")
                )
                intent.putExtra("RendaLioScene", state.scene)
                startActivity(intent)
            }

            val hasTimer = state.scene.hasTimer()
            binding.editSceneAddTimerTv.text =
                if (hasTimer) {
                    getString(R.string.scenes_timers)
                } else {
                    getString(R.string.scenes_addTimer)
                }
            // The badge reflects only whether a timer exists ("1" or "0"), not how many timers the
            // scene has.
            binding.editSceneAddTimerCountTv.text = if (hasTimer) "1" else "0"
            binding.editSceneAddTimerCountTv.visibility =
                if (hasTimer) View.VISIBLE else View.GONE
            binding.editSceneAddTimerIv.visibility = if (hasTimer) View.GONE else View.VISIBLE

            // Clears the old rows first; without this each emission would append a second set of
            // blind rows.
            binding.editSceneBlindsLl.removeAllViews()

            binding.editSceneDeleteBtn.setOnClickListener {
                showDeleteSceneDialog()
            }

            // First pass: every blind in the room gets a row in the "no position set" look, with
            // the inactive icon visible, the active icon hidden, and the remove button gone. The
            // row is tagged with the blind's MAC so the second pass can find it.
            state.room?.blinds?.forEach { blind ->
                val blindVIew = LayoutInflater
                    .from(this)
                    .inflate(R.layout.item_scene_device, binding.editSceneBlindsLl, false)
                blindVIew.findViewById<ImageView>(R.id.sceneIv).setImageResource(
                    blind.type.getIconForBlindType()
                )
                blindVIew.findViewById<ImageView>(R.id.sceneIv).visibility =
                    View.INVISIBLE
                blindVIew.findViewById<ImageView>(R.id.sceneInactivteIv).setImageResource(
                    blind.type.getInactiveIconForBlindType()
                )
                blindVIew.findViewById<ImageView>(R.id.sceneInactivteIv).visibility =
                    View.VISIBLE
                blindVIew.findViewById<TextView>(R.id.sceneNameTv).text = blind.name
                blindVIew.findViewById<TextView>(R.id.sceneRoomTv).text =
                    getString(R.string.scenes_notBlindPositionSet)

                // Asks RoomControlActivity for a position for this blind; the answer arrives in
                // onActivityResult under REQUEST_PERCENTAGE.
                blindVIew.setOnClickListener {
                    startActivityForResult(
                        RoomControlActivity.newIntentRequestPosition(
                            blind,
                            this,
                            room = state.room
                        ),
                        REQUEST_PERCENTAGE
                    )
                }

                blindVIew.findViewById<View>(R.id.sceneRemoveBtn).visibility = View.GONE
                blindVIew.findViewById<View>(R.id.sceneRemoveBtn).setOnClickListener {
                    sceneViewModel.removeBlindPosition(blind)
                }
                // This tag is the key the second pass uses in findViewWithTag to match scene
                // entries to rows.
                blindVIew.tag= blind.mac
                binding.editSceneBlindsLl.addView(blindVIew)
            }
            // Second pass: each blind scene finds its blind by id and its row by MAC tag. If
            // either lookup fails, the row keeps its "not set" look.
            state.scene.blindScenes.forEach { sceneBlind ->
                val blind = state.room?.blinds?.find { sceneBlind.blindId == it.id }
                // True for every motor type except HD0100. It is passed to blindPositionsText as 1
                // or 0.
                val isTilt = MotorType.HD0100 != blind?.motorType
                blind?.let {
                    val blindVIew = binding.editSceneBlindsLl
                        .findViewWithTag<View>(sceneBlind.macAddress)

                    blindVIew?.let { v ->

                        Timber.d("this is scene percentage ${sceneBlind.macAddress}, ${sceneBlind.settings.first().percentage}")
                        val tiltperc= sceneBlind.settings.find { it.bar == BarType.TOP }?.percentage


                        // The row counts as tilted only for fabric-open blind types whose tiltOpen
                        // is within 0.1 of the stored TOP percentage. For example, a TOP of 0.5
                        // gives the range 0.4..0.6, so a tiltOpen of 0.55 shows the tilted text.
                        // With no TOP setting the result is false.
                        val isTilted = blind.type.hasBlindFabricOpen && tiltperc?.let { tilt ->
                            blind.tiltOpen in (tilt - 0.1..tilt + 0.1)
                        } ?: false

                        v.findViewById<TextView>(R.id.sceneRoomTv).text =
                            if (isTilted) {
                                getString(R.string.scenes_blindTilted)
                            } else {
                                blindPositionsText(
                                    blind,
                                    sceneBlind.settings,
                                    if (isTilt) 1 else 0
                                )
                            }
                        // A position is set, so the row switches to the active icon and shows the
                        // remove button.
                        v.findViewById<ImageView>(R.id.sceneIv)
                            .visibility = View.VISIBLE
                        v.findViewById<ImageView>(R.id.sceneInactivteIv)
                            .visibility = View.INVISIBLE
                        v.findViewById<View>(R.id.sceneRemoveBtn).visibility = View.VISIBLE
                    }
                }
            }

            // The block runs only when consume() returns a value for the event.
            state.needSceneDelete?.consume()?.let {
                Timber.w("We need to remove scene!")
                showDeleteSceneDialog()
            }

            // Asks for confirmation before the timers are removed from this blind.
            state.needTimerRemove?.consume()?.let { blind ->
                Timber.w("We need to remove timer from $blind!")

                showRemoveTimerWarning(blind, state.scene)
            }

            state.needTimerAdded?.consume()?.let { blindTimer ->
                Timber.w("We need to add the timer to $blindTimer!")
                addTimerToBlind(
                    blindScene = blindTimer.first,
                    timer = blindTimer.second,
                )
            }


            // Rebuilds the blind's scene entry from the new top, bottom and tilt values while
            // keeping its existing timers. The scene's timer is then re-applied in EDIT mode.
            state.needTimerUpdate?.consume()?.let { blindTimer ->
                Timber.w("We need to update the timer to $blindTimer!")
                if(!timerSheet.isVisible){
                    timerSheet.show(supportFragmentManager, "status")
                }
                // The match is by blind id; first() throws if the scene has no entry for that
                // blind.
                val blindScene=state.scene.blindScenes.first {
                    it.blindId == blindTimer.blind.id }
                val  bs=
                    BlindScenes.create(
                        blindTimer.blind,
                        blindTimer.topPercent,
                        blindTimer.bottomPercent,
                        blindTimer.tiltAnglePercent,
                       timers =  blindScene.timers


                    )

                // The !! assumes the scene has a timer whenever an update event arrives.
                timerSheet.applyTimers(setOf(bs),state.scene.getTimer()!!,ApplyTimersMode.EDIT)

                timerSheet.successCallback = { success ->
                    if(success){
                        // The view model is told about the change only when the sheet reports
                        // success.
                        sceneViewModel.timerUpdatedOnBlind(blindTimer)
                    }
                }
            }

            // The scene is gone, so the editor closes.
            state.sceneDeleted?.consume()?.let {
                finish()
            }
        }
    }

    /**
     * Confirming a delete of a scene that has a timer goes through deleteTimer first. The scene
     * itself is then deleted only after the sheet reports that the timers were removed. A scene
     * without a timer is deleted at once.
     */
    private fun showDeleteSceneDialog() {
        DotDialog(this)
            .setTitle(getString(R.string.scenes_deleteSceneTitle))
            .setMessage(getString(R.string.scenes_deleteSceneText))
            .setNegativeButton(getString(R.string.default_cancel)) {
                it.dismiss()
            }
            .setPositiveButton(getString(R.string.default_ok)) {
                sceneViewModel.viewState.value?.scene?.let { scene ->
                    if (scene.hasTimer()) {
                        deleteTimer(scene)
                    } else {
                        sceneViewModel.deleteScene()
                    }
                }
                it.dismiss()
            }
            .show()
    }

    /**
     * Disconnects every device held by multiViewModel before the activity pauses.
     */
    override fun onPause() {
        multiViewModel.disconnectAllDevices()
        super.onPause()
    }

    /**
     * Re-reads the extras and re-initialises on every resume, so coming back from the rename or
     * timer screens reloads the scene. Without a room extra the activity finishes and returns
     * before the scene cast. The scene extra is cast without a check.
     */
    override fun onResume() {
        super.onResume()
        val room = this.intent.getSerializableExtra("RendaLioRoom")
            ?: run {
                finish()
                return
            }
        val scene = this.intent.getSerializableExtra("RendaLioScene") as Scene
        sceneViewModel.init((room as Room), scene.id)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Missing float or int extras default to -1. Top and bottom are read as floats and tilt as
        // an int. Any exception, such as a failed cast of the blind extra, is logged and the
        // position is dropped.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PERCENTAGE) {
            if (null == data) {
                return
            }
            try {
                val percentTop = data.getFloatExtra(BarType.TOP.name, -1F)
                val percentBottom = data.getFloatExtra(BarType.BOTTOM.name, -1F)
                val percentTilt = data.getIntExtra(BarType.TILT.name, -1)
                val blind = data.getSerializableExtra("RendaLioBlind") as Blind

                sceneViewModel.addBlindPosition(blind, percentTop, percentBottom, percentTilt)
            } catch (e: Throwable) {
                Timber.e("Failed to get blind position")
            }
        }
        // The theme result is applied through changeTheme. The cast to SceneImage throws if the
        // data or the extra is absent.
        if (resultCode == RESULT_OK && requestCode == REQUEST_THEME) {
            val sceneImage = data?.getSerializableExtra("sceneImage") as SceneImage
            sceneViewModel.changeTheme(sceneImage)
        }
    }

    /**
     * On confirm, the sheet removes the timers stored in this blind's scene entry (matched by MAC)
     * from this one blind. The view model drops the timer for that MAC only if the removal
     * succeeds.
     */
    private fun showRemoveTimerWarning(blind: Blind, scene: Scene) {
    DotDialog(ContextThemeWrapper(this, getDealerTheme()))
        .setTitle(getString(R.string.timer_removeBlindDialogTitle))
        .setMessage(getString(R.string.timer_removeBlindDialogMsg))
        .setPositiveButton(getString(R.string.default_remove)) {
            it.dismiss()
            if (!timerSheet.isVisible) {
                timerSheet.show(supportFragmentManager, "status")
            }
            timerSheet.removeTimers(
                listOf(blind.id to blind.mac),
                scene.blindScenes.first { it.macAddress == blind.mac }.timers,
          )
          timerSheet.successCallback = {
              if(it) sceneViewModel.timerRemovedOnBlind(blind.mac)
          }
        }
        .setNegativeButton(getString(R.string.default_cancel)) {
            it.dismiss()
        }
        .show()
}

    /**
     * Shows the timer sheet and applies the timer to the given blind scene;
     * the view model is updated once the sheet reports success.
     * @param blindScene the blind scene the timer is added to
     * @param timer the timer to add
     */
    private fun addTimerToBlind(blindScene: BlindScenes, timer: Timer) {
        if (!timerSheet.isVisible) {
            timerSheet.show(supportFragmentManager, "status")
        }
        // CREATE mode, as opposed to the EDIT mode used for updates.
        timerSheet.applyTimers(setOf(blindScene),timer,ApplyTimersMode.CREATE)
        timerSheet.successCallback = { success ->

            if (success) {
                // The first index the sheet reports in blindIndexes goes to the view model
                // together with the timer.
                sceneViewModel.timerAddedOnBlind(timer,timerSheet.blindIndexes.first())
            }

        }
    }

    /**
     * The callback is set before the sheet starts. On success the activity reports RESULT_OK to
     * its caller and deletes the scene.
     */
    private fun deleteTimer(scene: Scene) {
        timerSheet.successCallback = { success ->
            if (success) {

                setResult(RESULT_OK)
                sceneViewModel.deleteScene()
            }
        }
        if(!timerSheet.isVisible) {
            timerSheet.show(supportFragmentManager, "status")
        }
        // Targets only blind scenes that have a MAC and at least one timer. The timer list passed
        // is every timer from all blind scenes combined.
        timerSheet.removeTimers( scene.blindScenes
            .filter { it.macAddress!= null && it.timers.isNotEmpty() }
            .map { it.blindId to it.macAddress!!}, scene.blindScenes.flatMap {  it.timers })



    }


}
