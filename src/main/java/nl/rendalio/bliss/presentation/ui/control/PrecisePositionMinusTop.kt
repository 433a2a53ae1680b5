package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import java.math.BigDecimal
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

/**
 * Called when the text field value for the top rail position is decreased.
 */
internal class PrecisePositionMinusTop(
    private val activity: RoomControlActivity,
    private val blind: Blind,
    private val topBarPositionTextFieldValue: MutableState<Float>,
    private val tiltAngleTextFieldValue: MutableState<Int>,
    private val bottomBarPositionTextFieldValue: MutableState<Float>
) : () -> Unit {

    /**
     * Steps the top rail down by 0.1. The button event is sent before any state changes.
     */
    override fun invoke() {
        activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputMinusButtonClick)

        // Goes through the Float's decimal string so the step is exact in decimal: 50.3 minus 0.1
        // gives 50.2, not the 50.199997 that Float arithmetic can produce. No lower bound is
        // applied here.
        val newValue = BigDecimal(
            PrecisePositionDialogState.readTopBarPosition(topBarPositionTextFieldValue).toString()
        ).subtract(BigDecimal("0.1")).toFloat()

        // Stepping from 100.0 gives 99.9, which is under 100, so tilt is zeroed.
        if (blind.type == BlindType.ShangriLa) {
            if (newValue < 100f) {
                // Tilt is reset when the top rail is below 100
                PrecisePositionDialogState.setTiltAngle(tiltAngleTextFieldValue, 0)
            }
        }

        // The top rail only moves down here, so this branch runs only when the top value was
        // already above the bottom one.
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

        PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, newValue)
    }
}
