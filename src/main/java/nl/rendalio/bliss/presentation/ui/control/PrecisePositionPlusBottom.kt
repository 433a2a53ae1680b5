package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import java.math.BigDecimal

/**
 * Called when the text field value for the bottom rail position is increased.
 */
internal class PrecisePositionPlusBottom(
    private val activity: RoomControlActivity,
    private val bottomBarPositionTextFieldValue: MutableState<Float>,
    private val topBarPositionTextFieldValue: MutableState<Float>
) : () -> Unit {
    /**
     * Steps the bottom rail up by 0.1, using the same decimal stepping as the other buttons.
     */
    override fun invoke() {
        activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputPlusButtonClick)

        val newValue = BigDecimal(
            PrecisePositionDialogState.readBottomBarPosition(bottomBarPositionTextFieldValue)
                .toString()
        ).add(BigDecimal("0.1")).toFloat()

        // The top value may not exceed the bottom value, so lower it to the new value when needed
        if (PrecisePositionDialogState.readTopBarPosition(topBarPositionTextFieldValue) > newValue) {
            // Moving the bottom rail up can only widen the gap, so this branch only runs if the
            // top value was already above the bottom one.
            PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, newValue)
        }
        PrecisePositionDialogState.setBottomBarPosition(bottomBarPositionTextFieldValue, newValue)
    }
}
