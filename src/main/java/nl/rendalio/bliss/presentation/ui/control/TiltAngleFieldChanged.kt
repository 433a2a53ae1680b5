package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

/**
 * Called when the text field value for the tilt angle changes.
 */
internal class TiltAngleFieldChanged(
    private val activity: RoomControlActivity,
    private val blind: Blind,
    private val textFieldClicked: MutableState<Boolean>,
    private val topBarPositionTextFieldValue: MutableState<Float>,
    private val tiltAngleTextFieldValue: MutableState<Int>
) : (Float) -> Unit {
    /**
     * Takes a Float from the field but stores an Int tilt. toInt truncates toward zero, so 12.9
     * becomes 12.
     */
    override fun invoke(newValue: Float) {
        if (!PrecisePositionDialogState.readTextFieldClicked(textFieldClicked)) {
            // Text field clicked so keep track of that
            PrecisePositionDialogState.writeTextFieldClicked(textFieldClicked, true)

            // Report only the first change as a field click event
            activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputFieldClick)
        }

        // Any positive tilt forces the top rail to 100 first; a tilt of 0 leaves the top rail
        // where it is.
        if (blind.type == BlindType.ShangriLa) {
            // Shangri la can only tilt when lift percentage is 100%
            if (newValue > 0) {
                // The bottom rail is not checked here, even on a double-servo blind.
                PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, 100f)
            }
        }

        PrecisePositionDialogState.setTiltAngle(tiltAngleTextFieldValue, newValue.toInt())
    }
}
