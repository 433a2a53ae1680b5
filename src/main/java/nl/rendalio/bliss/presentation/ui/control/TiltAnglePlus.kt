package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

/**
 * Called when the text field value for the tilt angle is increased.
 */
internal class TiltAnglePlus(
    private val activity: RoomControlActivity,
    private val blind: Blind,
    private val tiltAngleTextFieldValue: MutableState<Int>,
    private val topBarPositionTextFieldValue: MutableState<Float>
) : () -> Unit {
    /**
     * Raises the tilt by exactly 1. No upper bound is applied.
     */
    override fun invoke() {
        activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputPlusButtonClick)

        val newValue = PrecisePositionDialogState.readTiltAngle(tiltAngleTextFieldValue) + 1

        // A result of 1 or more sets the top rail to 100, as the typed tilt does.
        if (blind.type == BlindType.ShangriLa) {
            // Shangri la can only tilt when lift percentage is 100%
            if (newValue > 0) {
                PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, 100f)
            }
        }

        PrecisePositionDialogState.setTiltAngle(tiltAngleTextFieldValue, newValue)
    }
}
