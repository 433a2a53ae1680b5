/*
 * Holds mutable view state: a connection flag, the current step of an ordered flow from INIT to
 * FINISH, and an optional device and blind.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bluetooth.Device

data class RemoteViewState(
    var connection: Boolean,
    var currentState: State,
    var device: Device? = null,
    var blind: Blind? = null
) {
    enum class State {
        INIT,
        STEP0,
        CONNECTING,
        STEP1,
        STEP2,
        STEP3,
        PAIRING,
        FINISH
    }
}
