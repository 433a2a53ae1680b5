/*
 * Holds the mutable state of a blind limit setup: a connection flag, the current step and an
 * optional device and blind.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bluetooth.Device

data class LimitViewState (
    var connection: Boolean,
    var currentState: State,
    var device: Device? = null,
    var blind: Blind? = null
) {
    enum class State {
        INIT,
        WARNING,
        DIRECTION,
        LOWER,
        CONFIRM_LOWER,
        UPPER,
        DONE,
        STEP_SIZE,
        FINISH,
    }
}
