/*
 * Holds the state of the timer settings screen: the timer, its room and scene, an edit-mode flag,
 * and one-shot events for errors, creation and deletion.
 */
package nl.rendalio.bliss.presentation.ui.settings.timers

import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.presentation.util.SingleEvent

/**
 * The first four fields are var and can be changed in place; the others are val and change only
 * through copy().
 */
data class TimerViewState(
    var timer: Timer? = null,
    var room: Room? = null,
    var scene: Scene = Scene(),
    var errorMessage: SingleEvent<String>? = null,
    val timerCreated: SingleEvent<Boolean>? = null,
    val timerDeleted: SingleEvent<Boolean>? = null,
    val editTimerMode: Boolean = false,
)
