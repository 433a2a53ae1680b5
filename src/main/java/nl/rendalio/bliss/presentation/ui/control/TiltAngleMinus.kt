package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

/**
 * Called when the text field value for the tilt angle is decreased.
 */
internal class TiltAngleMinus(
    private val activity: RoomControlActivity,
    private val blind: Blind,
    private val tiltAngleTextFieldValue: MutableState<Int>,
    private val topBarPositionTextFieldValue: MutableState<Float>
) : () -> Unit {
    /**
     * Lowers the tilt by exactly 1. No lower bound is applied, so the value can go negative.
     */
    override fun invoke() {
        activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputMinusButtonClick)

        val newValue = PrecisePositionDialogState.readTiltAngle(tiltAngleTextFieldValue) - 1

        // Stepping from 1 to 0 skips the lift change, because only a positive value forces it.
        if (blind.type == BlindType.ShangriLa) {
            // Shangri la can only tilt when lift percentage is 100%
            if (newValue > 0) {
                PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, 100f)
            }
        }

        // Stored even when the result is negative.
        PrecisePositionDialogState.setTiltAngle(tiltAngleTextFieldValue, newValue)
    }
}
