/*
 * Edits the timer of one scene. The view model keeps a TimerViewState through getState and
 * setState. init loads the scene, reloading it from its room when blind data is missing, and puts
 * its timer, or a new default timer, into state. setTime and setDayActive change that timer in
 * place, so they do nothing until init has set one. createTimer, updateTimer and deleteTimer pass
 * their input to an interactor, run it in viewModelScope, and report the result as a SingleEvent.
 */
package nl.rendalio.bliss.presentation.ui.settings.timers

import android.icu.text.SimpleDateFormat
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.AddTimerInteractor
import nl.rendalio.bliss.domain.interactors.DeleteTimerInteractor
import nl.rendalio.bliss.domain.interactors.GetRoomInteractor
import nl.rendalio.bliss.domain.interactors.UpdateTimerInteractor
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.BlindIndex
import nl.rendalio.bliss.models.Days
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.models.hasTimer
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import timber.log.Timber

class EditTimerViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val getRoomInteractor: GetRoomInteractor,
    private val addTimerInteractor: AddTimerInteractor,
    private val updateTimerInteractor: UpdateTimerInteractor,
    private val deleteTimerInteractor: DeleteTimerInteractor
) : BaseViewModel<TimerViewState>() {

    override val initState: TimerViewState = TimerViewState()

    fun init(room: Room, scene: Scene) {
        viewModelScope.launch {
            var mScene = scene
            // A scene without blind data is reloaded from its room
            if(mScene.blindScenes.isEmpty() && mScene.id.isNotEmpty()) {
                // The interactor call takes no arguments, so roomId must be set before it runs.
                getRoomInteractor.roomId = room.id
                // If the call does not succeed, or the room has no scene with this id, the scene
                // that was passed in is kept.
                mScene = when(val result = getRoomInteractor()){
                    is Success-> result.data?.scenes?.find {it.id == scene.id} ?: mScene
                    else -> mScene
                }
            }

            // Only the first five characters of the stored time are kept, so "07:30:00" becomes
            // "07:30" to match the HH:mm format used elsewhere.
            val mTimer = mScene.getTimer()?.copy(time = mScene.getTimer()?.time?.take(5) ?: "")

            val state = getState()
            // With no existing timer, the default uses the current time, for example "14:05", and
            // turns on all seven days.
            val newTimer = mTimer ?: Timer(
                time = SimpleDateFormat("HH:mm").format(Date()),
                days = Days(true, true, true, true, true, true, true),
                blindIndex = BlindIndex()
            )
            // editTimerMode comes from the reloaded scene, so a scene whose timer only appears
            // after the reload still opens in edit mode.
            setState(
                state.copy(
                    timer = newTimer,
                    room = room,
                    scene = mScene,
                    editTimerMode = mScene.hasTimer()
                )
            )
        }
    }

    fun logTimerCreated(scene: Scene, it: Timer) {
        trackingManager.logTimerCreated(scene, it)
    }

    fun setTime(selHour: Int, selMinute: Int) {
        Timber.i("Hour = ${formatTimeInput(selHour)} , minute = ${formatTimeInput(selMinute)}}")
        // apply changes the timer object already in state, and the copy then publishes it. If
        // there is no timer yet, the state stays without one. setTime(7, 5) gives "07:05".
        setState(
            getState().copy(
                timer = getState().timer?.apply {
                    time = "${formatTimeInput(selHour)}:${formatTimeInput(selMinute)}"
                }
            )
        )
    }

    /**
     * Values below 10 get a leading zero, so 5 becomes "05". Values of 10 and above are used as
     * they are.
     */
    private fun formatTimeInput(input:Int):String{
        return if(input >= 10){
            input.toString()
        }else{
            "0$input"
        }
    }

    /**
     * The flags of all days except the given one are collected, and the result is true if any of
     * them is set. If only Monday is on and calConst is MONDAY, the list is all false and the
     * result is false. With no timer, the result is also false.
     */
    fun checkIfButtonCanBeChecked(calConst:Int):Boolean { // All days may be checked, if not, the last one will stay checked. So that there is always at least one day checked.
        getState().timer?.let {t ->
            val dayBools = ArrayList<Boolean>()
            if(calConst != Calendar.MONDAY) dayBools.add(t.days.monday)
            if(calConst != Calendar.TUESDAY) dayBools.add(t.days.tuesday)
            if(calConst != Calendar.WEDNESDAY) dayBools.add(t.days.wednesday)
            if(calConst != Calendar.THURSDAY) dayBools.add(t.days.thursday)
            if(calConst != Calendar.FRIDAY) dayBools.add(t.days.friday)
            if(calConst != Calendar.SATURDAY) dayBools.add(t.days.saturday)
            if(calConst != Calendar.SUNDAY) dayBools.add(t.days.sunday)
            return dayBools.any { it }
        }
        return false
    }

    /**
     * The day flag is set on the timer's Days object itself. A constant that is not a weekday
     * leaves the state as an unchanged copy.
     */
    fun setDayActive(calConst:Int, active: Boolean){ // Determines which day is enabled
        val state = when (calConst) {
            Calendar.SUNDAY -> getState().copy(timer = getState().timer?.apply { days.sunday = active })
            Calendar.MONDAY -> getState().copy(timer = getState().timer?.apply { days.monday = active })
            Calendar.TUESDAY -> getState().copy(timer = getState().timer?.apply { days.tuesday = active })
            Calendar.WEDNESDAY -> getState().copy(timer = getState().timer?.apply { days.wednesday = active })
            Calendar.THURSDAY -> getState().copy(timer = getState().timer?.apply { days.thursday = active })
            Calendar.FRIDAY -> getState().copy(timer = getState().timer?.apply { days.friday = active })
            Calendar.SATURDAY -> getState().copy(timer = getState().timer?.apply { days.saturday = active })
            else -> getState().copy()
        }
        setState(state)
    }

    /**
     * The interactor gets its input through properties, so these must be assigned before it is
     * invoked. The result is reported through timerCreated.
     */
    fun createTimer(scene: Scene, timer: Timer, blindsIndexes: List<BlindIndex>) {
        timer.sceneId = scene.id
        addTimerInteractor.timer = timer
        addTimerInteractor.blindIndexes = blindsIndexes
        Timber.i("Timer create $blindsIndexes")
        viewModelScope.launch {
            // Any result other than Success, including errors, is reported as a failed save
            // through timerCreated.
            when(addTimerInteractor()) {
                is Success -> setState(getState().copy(timerCreated = SingleEvent(true)))
                else -> setState(getState().copy(timerCreated = SingleEvent(false)))
            }
        }
    }

    fun updateTimer(scene: Scene, timer: Timer) {
        timer.sceneId = scene.id
        updateTimerInteractor.timer = timer
        // The blind indexes are gathered from the timers of every blind scene in the given scene
        // and flattened into one list, not taken from the timer being saved.
        updateTimerInteractor.blindIndexes = mutableListOf<Timer>().apply { scene.blindScenes.forEach { addAll(it.timers) }}.map { it.blindIndex }

        viewModelScope.launch {
            // An update reports its outcome through timerCreated, the same event that createTimer
            // uses.
            when(updateTimerInteractor()) {
                is Success -> setState(getState().copy(timerCreated = SingleEvent(true)))
                else -> setState(getState().copy(timerCreated = SingleEvent(false)))
            }
        }
    }

    fun deleteTimer(scene: Scene){
        // Deletion is keyed only by the scene id; the outcome goes out through timerDeleted, not
        // timerCreated.
        deleteTimerInteractor.sceneId = scene.id
        viewModelScope.launch {
            when(deleteTimerInteractor()) {
                is Success -> setState(getState().copy(timerDeleted = SingleEvent(true)))
                else -> setState(getState().copy(timerDeleted = SingleEvent(false)))
            }
        }
    }
}
