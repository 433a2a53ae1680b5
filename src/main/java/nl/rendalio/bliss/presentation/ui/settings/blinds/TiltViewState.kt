/*
 * Holds the tilt setup screen's state: connection flag, the current step from INIT to FINISH, and
 * the optional device and blind.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bluetooth.Device

data class TiltViewState (
    var connection: Boolean,
    var currentState: State,
    var device: Device? = null,
    var blind: Blind? = null,
) {
    enum class State {
        INIT,
        STEP1,
        CONNECTING,
        MOVING_DOWN,
        STEP2,
        DONE,
        FINISH
    }
}
