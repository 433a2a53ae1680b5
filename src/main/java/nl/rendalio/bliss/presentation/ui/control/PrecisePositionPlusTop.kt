package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import java.math.BigDecimal
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType

/**
 * Called when the text field value for the top rail position is increased.
 */
internal class PrecisePositionPlusTop(
    private val activity: RoomControlActivity,
    private val blind: Blind,
    private val topBarPositionTextFieldValue: MutableState<Float>,
    private val tiltAngleTextFieldValue: MutableState<Int>,
    private val bottomBarPositionTextFieldValue: MutableState<Float>
) : () -> Unit {
    /**
     * Steps the top rail up by 0.1. The button event is sent before any state changes.
     */
    override fun invoke() {
        activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputPlusButtonClick)

        // Decimal stepping keeps results like 0.1 plus 0.1 equal to 0.2 exactly. No upper bound is
        // applied, so values above 100 can occur.
        val newValue = BigDecimal(
            PrecisePositionDialogState.readTopBarPosition(topBarPositionTextFieldValue).toString()
        ).add(BigDecimal("0.1")).toFloat()

        // Stepping from 99.9 gives exactly 100, which keeps the tilt; any value below that zeroes
        // it.
        if (blind.type == BlindType.ShangriLa) {
            if (newValue < 100f) {
                // Tilt is reset when the top rail is below 100
                PrecisePositionDialogState.setTiltAngle(tiltAngleTextFieldValue, 0)
            }
        }

        // On a double-servo blind, passing the bottom rail drags it up too, so both fields end
        // with the same value.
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
