/*
 * Runs the screen that creates, edits or deletes a scene's timer. On each resume it reads a room
 * and a scene from the intent and passes them to EditTimerViewModel. It then mirrors that view
 * model's timer into seven day toggles and a time button, and sends the user's edits back to it.
 * The done and delete buttons hand the work to a shared TimersBottomSheet backed by
 * MultiConnectViewModel, and only a successful sheet result makes the view model create, update or
 * delete the timer. The view model's one-shot timerCreated and timerDeleted events then set the
 * activity result and close the screen.
 */
package nl.rendalio.bliss.presentation.ui.settings.timers

import android.app.Activity
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import java.util.Calendar
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.models.hasTimer
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityTimerNewBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.control.ApplyTimersMode
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.control.TimersBottomSheet
import nl.rendalio.bliss.presentation.util.drawable
import timber.log.Timber

class TimerNewActivity : BaseActivity() {

    lateinit var binding: ActivityTimerNewBinding

    private val timerViewModel: EditTimerViewModel by lifecycleAwareLazy(this) {
        viewModels<EditTimerViewModel>().value
    }

    private val multiViewModel: MultiConnectViewModel by lifecycleAwareLazy(this) {
        viewModels<MultiConnectViewModel>().value
    }

    /**
     * A single sheet serves the create, edit and delete actions. Each action reassigns
     * successCallback, so only the most recently started action reacts to the sheet's result.
     */
    private val statusSheet by lazy {
        TimersBottomSheet(multiViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimerNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.newTimerTb.title = getString(R.string.timer_newTimerTitle)
        binding.newTimerTb.setNavigationOnClickListener {
            finish()
        }

        // Nothing happens while the view state or its timer is null. editTimerMode chooses between
        // updating the existing timers and creating new ones.
        binding.newTimerDoneBtn.setOnClickListener {
            timerViewModel.viewState.value?.let { state ->
                Timber.i("State = ${state.timer}")
                state.timer?.let { timer ->
                    if (state.editTimerMode) {
                        updateTimers(state.scene, timer)
                    } else {
                        applyTimers(state.scene, timer)
                    }
                }
            }
        }

        // A timer must be present in the state, but only the scene is passed on, because deletion
        // removes every timer stored on the scene's blind scenes.
        binding.newTimerDeleteBtn.setOnClickListener {
            timerViewModel.viewState.value?.let { state ->
                state.timer?.let {
                    deleteTimer(state.scene)
                }
            }
        }

        // This observer receives values once the activity has started, after the day listeners
        // below are attached. A change to isChecked here therefore fires those listeners, which
        // send the same value back to setDayActive.
        timerViewModel.viewState.observe(this) { state ->
            state.timer?.let { timer ->
                binding.newTimerMonTb.isChecked = timer.days.monday
                binding.newTimerTueTb.isChecked = timer.days.tuesday
                binding.newTimerWedTb.isChecked = timer.days.wednesday
                binding.newTimerThuTb.isChecked = timer.days.thursday
                binding.newTimerFriTb.isChecked = timer.days.friday
                binding.newTimerSatTb.isChecked = timer.days.saturday
                binding.newTimerSunTb.isChecked = timer.days.sunday
                binding.newTimerWhenBtn.text = timer.time
            }
        }

        // The picker opens at the current clock time rather than the timer's time, and it uses
        // 24-hour mode. The chosen time goes only to setTime, and the button text is refreshed by
        // the observer above.
        binding.newTimerWhenBtn.setOnClickListener {
            val tpd = TimePickerDialog(
                this@TimerNewActivity,
                { view, hourOfDay, minute ->
                    timerViewModel.setTime(hourOfDay, minute)
                },
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                true
            )
            tpd.show()
        }

        // Every day starts checked until the view model supplies a timer. textOn and textOff are
        // the same, so the label stays fixed and only the checked state shows.
        binding.newTimerMonTb.isChecked = true
        binding.newTimerMonTb.textOn = getString(R.string.timer_dayMon)
        binding.newTimerMonTb.textOff = getString(R.string.timer_dayMon)
        // Days are numbered as in Calendar: Monday is 2 through Saturday 7, and Sunday is 1.
        setOnCheckedChangeListener(binding.newTimerMonTb, 2)

        binding.newTimerTueTb.isChecked = true
        binding.newTimerTueTb.textOn = getString(R.string.timer_dayTue)
        binding.newTimerTueTb.textOff = getString(R.string.timer_dayTue)
        setOnCheckedChangeListener(binding.newTimerTueTb, 3)

        binding.newTimerWedTb.isChecked = true
        binding.newTimerWedTb.textOn = getString(R.string.timer_dayWed)
        binding.newTimerWedTb.textOff = getString(R.string.timer_dayWed)
        setOnCheckedChangeListener(binding.newTimerWedTb, 4)

        binding.newTimerThuTb.isChecked = true
        binding.newTimerThuTb.textOn = getString(R.string.timer_dayThu)
        binding.newTimerThuTb.textOff = getString(R.string.timer_dayThu)
        setOnCheckedChangeListener(binding.newTimerThuTb, 5)

        binding.newTimerFriTb.isChecked = true
        binding.newTimerFriTb.textOn = getString(R.string.timer_dayFri)
        binding.newTimerFriTb.textOff = getString(R.string.timer_dayFri)
        setOnCheckedChangeListener(binding.newTimerFriTb, 6)

        binding.newTimerSatTb.isChecked = true
        binding.newTimerSatTb.textOn = getString(R.string.timer_daySat)
        binding.newTimerSatTb.textOff = getString(R.string.timer_daySat)
        setOnCheckedChangeListener(binding.newTimerSatTb, 7)

        binding.newTimerSunTb.isChecked = true
        binding.newTimerSunTb.textOn = getString(R.string.timer_daySun)
        binding.newTimerSunTb.textOff = getString(R.string.timer_daySun)
        setOnCheckedChangeListener(binding.newTimerSunTb, 1)

        multiViewModel.loadAllRooms()

        // consume() hands each event to this observer only once, so a re-delivered state does not
        // finish the screen again. true gives RESULT_OK and false gives RESULT_CANCELED. Logging
        // happens only for a creation and requires state.timer to be non-null at that point.
        timerViewModel.viewState.observe(this) { state ->
            state.timerCreated?.consume()?.let { created ->
                if (created) {
                    setResult(Activity.RESULT_OK)

                    logTimerCreated(state.scene, state.timer!!)
                    finish()
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }

            state.timerDeleted?.consume()?.let { deleted ->
                if (deleted) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    // day uses Calendar day-of-week numbering (Sunday = 1)
    private fun setOnCheckedChangeListener(view: CompoundButton, day: Int) {
        // Unchecking is refused when checkIfButtonCanBeChecked(day) returns false. The button is
        // then re-checked, which fires this listener again with isChecked true, so
        // setDayActive(day, true) runs.
        view.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked && !timerViewModel.checkIfButtonCanBeChecked(day)) {
                buttonView.isChecked = true
            } else {
                timerViewModel.setDayActive(day, isChecked)
            }
        }
    }

    /**
     * Every pause disconnects all devices, including pauses caused by dialogs or other screens
     * opened over this one.
     */
    override fun onPause() {
        super.onPause()
        multiViewModel.disconnectAllDevices()
    }

    override fun onResume() {
        super.onResume()
        // Without a room extra the screen closes at once. The scene extra is cast without a check,
        // so it must be a Scene whenever a room is given.
        val room = intent.getSerializableExtra("RendaLioRoom") ?: return finish()

        val scene = intent.getSerializableExtra("RendaLioScene") as Scene

        // Set up apply overlay
        binding.newTimerApplyOverlay.root.visibility = View.GONE
        Glide.with(this)
            .load(scene.sceneImage?.url)
            .placeholder(scene.drawable())
            .into(binding.newTimerApplyOverlay.timerDoneHeaderIv)
        binding.newTimerApplyOverlay.timerDoneHeaderTv.text = scene.name

        // Only show delete button if scene has timer
        binding.newTimerDeleteBtn.visibility =
            if (scene.hasTimer()) View.VISIBLE
            else View.GONE

        // This runs on every resume, so returning to the screen calls init again with the intent's
        // room and scene.
        timerViewModel.init(room as Room, scene)
    }

    companion object {
        const val SET_TIMER = 23948
    }

    /**
     * Creation targets all of the scene's blind scenes. On success the sheet's blindIndexes go to
     * createTimer, and on failure the overlay is hidden.
     */
    private fun applyTimers(scene: Scene, timer: Timer) {
        statusSheet.successCallback = { success ->
            if (success) timerViewModel.createTimer(scene, timer, statusSheet.blindIndexes)
            else binding.newTimerApplyOverlay.root.visibility = View.GONE
        }
        // The visibility check stops a second tap from showing the same sheet fragment twice.
        if (!statusSheet.isVisible)
            statusSheet.show(supportFragmentManager, "status")
        statusSheet.applyTimers(
            blindScenes = scene.blindScenes,
            timer = timer,
            mode = ApplyTimersMode.CREATE
        )
    }

    /**
     * Editing only targets blind scenes that already hold timers, so a scene with none sends an
     * empty set.
     */
    private fun updateTimers(scene: Scene, timer: Timer) {
        statusSheet.successCallback = { success ->
            if (success) timerViewModel.updateTimer(scene, timer)
            else binding.newTimerApplyOverlay.root.visibility = View.GONE
        }
        if (!statusSheet.isVisible)
            statusSheet.show(supportFragmentManager, "status")

        statusSheet.applyTimers(
            blindScenes = scene.blindScenes
                .filter { bs -> bs.timers.isNotEmpty() }
                .toSet(),
            timer = timer,
            mode = ApplyTimersMode.EDIT
        )
    }

    /**
     * The first list pairs blindId with macAddress, only for blinds that have an address and at
     * least one timer. The second list takes every timer of every blind scene, including blinds
     * that have no address.
     */
    private fun deleteTimer(scene: Scene) {
        statusSheet.successCallback = { success ->
            if (success) timerViewModel.deleteTimer(scene)
            else binding.newTimerApplyOverlay.root.visibility = View.GONE
        }
        if (!statusSheet.isVisible)
            statusSheet.show(supportFragmentManager, "status")

        val blindScenes = scene.blindScenes
        statusSheet.removeTimers(
            blindScenes
                .filter { it.macAddress != null && it.timers.isNotEmpty() }
                .map { bs -> Pair(bs.blindId, bs.macAddress!!) },
            blindScenes
                .flatMap { bs -> bs.timers }
        )
    }

    /**
     * Passes the creation straight to the view model, which performs the logging.
     */
    private fun logTimerCreated(scene: Scene, timer: Timer) {
        timerViewModel.logTimerCreated(scene, timer)
    }
}
