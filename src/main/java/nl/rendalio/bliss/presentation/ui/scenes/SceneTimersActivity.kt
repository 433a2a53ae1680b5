/*
 * Shows the timer of a scene and opens the timer editor for it. On every resume the room and scene
 * are read from the launching intent and handed to the view model, and the activity finishes if no
 * room was passed. The LiveData observer registered in onCreate rebuilds the timer row whenever
 * the view state changes. Both the add button and the timer row start TimerNewActivity with the
 * scene from the current view state and the room forwarded from this activity's own intent. The
 * add button starts hidden and is shown or hidden according to whether the scene has a timer.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import java.text.SimpleDateFormat
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.hasTimer
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySceneTimersBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.settings.timers.TimerNewActivity
import nl.rendalio.bliss.presentation.util.Utils

class SceneTimersActivity : BaseActivity() {
    lateinit var binding: ActivitySceneTimersBinding
    private val sceneViewModel: SceneViewModel by lifecycleAwareLazy(this) { viewModels<SceneViewModel>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneTimersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.sceneTimersTb.run {
            title = getString(R.string.timer_title)
            setNavigationOnClickListener {
                finish()
            }
        }
        binding.sceneTimersAddFab.run {
            // Hidden until a scene is known; the observer and onResume decide whether it appears.
            isVisible = false
            setOnClickListener {
                val intent = Intent(this@SceneTimersActivity, TimerNewActivity::class.java).apply {
                    // The scene comes from the latest view state and is null if none has been
                    // emitted yet. The room is taken from this activity's intent, not from the
                    // view model.
                    putExtra("RendaLioScene", sceneViewModel.viewState.value?.scene)
                    putExtra(
                        "RendaLioRoom",
                        this@SceneTimersActivity.intent.getSerializableExtra("RendaLioRoom")
                    )
                }
                startActivity(intent)
            }
        }
        val sceneObserver = Observer<SceneViewState> { viewState ->
            binding.sceneTimersLl.removeAllViews()
            // The observer only ever shows the button; hiding it happens in onResume.
            if (!viewState.scene.hasTimer()) {
                binding.sceneTimersAddFab.show()
            }
            // Only the first timer of the scene is shown
            val timer = viewState.scene.blindScenes.flatMap { it.timers }.firstOrNull() ?: return@Observer
            val timerView: View =
                LayoutInflater.from(this).inflate(R.layout.item_timer, binding.sceneTimersLl, false)
            timerView.findViewById<TextView>(R.id.timerTimeTv).text =
                SimpleDateFormat("HH:mm").format(Utils.parseTime(timer.time).time)
            val timerMonTb = timerView.findViewById<ToggleButton>(R.id.timerMonTb)
            val timerTueTb = timerView.findViewById<ToggleButton>(R.id.timerTueTb)
            val timerWedTb = timerView.findViewById<ToggleButton>(R.id.timerWedTb)
            val timerThuTb = timerView.findViewById<ToggleButton>(R.id.timerThuTb)
            val timerFriTb = timerView.findViewById<ToggleButton>(R.id.timerFriTb)
            val timerSatTb = timerView.findViewById<ToggleButton>(R.id.timerSatTb)
            val timerSunTb = timerView.findViewById<ToggleButton>(R.id.timerSunTb)
            timerMonTb.isChecked = timer.days.monday
            timerTueTb.isChecked = timer.days.tuesday
            timerWedTb.isChecked = timer.days.wednesday
            timerThuTb.isChecked = timer.days.thursday
            timerFriTb.isChecked = timer.days.friday
            timerSatTb.isChecked = timer.days.saturday
            timerSunTb.isChecked = timer.days.sunday
            // The toggles only display the days, so taps must not change their checked state.
            timerMonTb.isClickable = false
            timerTueTb.isClickable = false
            timerWedTb.isClickable = false
            timerThuTb.isClickable = false
            timerFriTb.isClickable = false
            timerSatTb.isClickable = false
            timerSunTb.isClickable = false
            // On and off labels are the same day name, so the text never changes and only the
            // checked state marks a selected day.
            timerMonTb.textOn = getString(R.string.timer_dayMon)
            timerTueTb.textOn = getString(R.string.timer_dayTue)
            timerWedTb.textOn = getString(R.string.timer_dayWed)
            timerThuTb.textOn = getString(R.string.timer_dayThu)
            timerFriTb.textOn = getString(R.string.timer_dayFri)
            timerSatTb.textOn = getString(R.string.timer_daySat)
            timerSunTb.textOn = getString(R.string.timer_daySun)
            timerMonTb.textOff = getString(R.string.timer_dayMon)
            timerTueTb.textOff = getString(R.string.timer_dayTue)
            timerWedTb.textOff = getString(R.string.timer_dayWed)
            timerThuTb.textOff = getString(R.string.timer_dayThu)
            timerFriTb.textOff = getString(R.string.timer_dayFri)
            timerSatTb.textOff = getString(R.string.timer_daySat)
            timerSunTb.textOff = getString(R.string.timer_daySun)
            // Tapping the row opens the same editor with the same extras as the add button.
            timerView.setOnClickListener {
                val intent = Intent(this, TimerNewActivity::class.java).apply {
                    putExtra("RendaLioScene", sceneViewModel.viewState.value?.scene)
                    putExtra(
                        "RendaLioRoom",
                        this@SceneTimersActivity.intent.getSerializableExtra("RendaLioRoom")
                    )
                }
                startActivity(intent)
            }
            binding.sceneTimersLl.addView(timerView)
        }
        sceneViewModel.run {
            // With the activity as lifecycle owner, updates arrive only while it is started and
            // stop when it is destroyed.
            viewState.observe(this@SceneTimersActivity, sceneObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        // A room is required; without it the activity finishes and returns before the view model
        // is initialised.
        val room = intent.getSerializableExtra("RendaLioRoom") ?: kotlin.run {
            finish()
            return
        }
        val scene = intent.getSerializableExtra("RendaLioScene")
        // Both casts expect the extras to hold a Room and a Scene. Running init on every resume
        // reloads state after returning from TimerNewActivity.
        sceneViewModel.init(room as Room, scene as Scene)
        // If init has not produced a state yet, this is skipped and the button is left to the
        // observer.
        sceneViewModel.viewState.value?.let {
            if (it.scene.hasTimer()) {
                binding.sceneTimersAddFab.hide()
            } else {
                binding.sceneTimersAddFab.show()
            }
        }
    }

}
