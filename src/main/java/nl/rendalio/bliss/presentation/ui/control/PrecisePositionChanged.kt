package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

/**
 * Called when the text field value for the top rail position changes.
 */
internal class PrecisePositionChanged(
    private val activity: RoomControlActivity,
    private val blind: Blind,
    private val textFieldClicked: MutableState<Boolean>,
    private val tiltAngleTextFieldValue: MutableState<Int>,
    private val bottomBarPositionTextFieldValue: MutableState<Float>,
    private val topBarPositionTextFieldValue: MutableState<Float>
) : (Float) -> Unit {

    /**
     * Handles a typed top-rail value. Tilt and bottom rail are adjusted before the top value is
     * stored, so every related field is updated in the same call.
     */
    override fun invoke(newValue: Float) {
        // The flag stays true once set, so only the first edit in this dialog sends
        // PreciseInputFieldClick; later edits send nothing.
        if (!PrecisePositionDialogState.readTextFieldClicked(textFieldClicked)) {
            // Text field clicked so keep track of that
            PrecisePositionDialogState.writeTextFieldClicked(textFieldClicked, true)

            // Report only the first change as a field click event
            activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputFieldClick)
        }

        // For ShangriLa the tilt is zeroed on any top value under 100, including 99.9, and left as
        // it is at exactly 100.
        if (blind.type == BlindType.ShangriLa) {
            if (newValue < 100f) {
                // Tilt is reset when the top rail is below 100
                PrecisePositionDialogState.setTiltAngle(tiltAngleTextFieldValue, 0)
            }
        }

        // On a double-servo blind the bottom rail is pushed up to match, so the top value never
        // ends above the bottom one.
        if (blind.isDoubleServo()) {
            // Only set the bottom value when the new top value is higher than the bottom value
            if (newValue > PrecisePositionDialogState.readBottomBarPosition(
                    bottomBarPositionTextFieldValue
                )
            ) {
                PrecisePositionDialogState.setBottomBarPosition(
                    bottomBarPositionTextFieldValue,
                    newValue
                )
            }
        }

        // Stored without clamping; an empty or out-of-range value is handled only by whatever the
        // caller passes in.
        PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, newValue)
    }
}
