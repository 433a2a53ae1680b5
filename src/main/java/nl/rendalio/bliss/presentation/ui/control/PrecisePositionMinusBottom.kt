package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import java.math.BigDecimal

/**
 * Called when the text field value for the bottom rail position is decreased.
 */
internal class PrecisePositionMinusBottom(
    private val activity: RoomControlActivity,
    private val bottomBarPositionTextFieldValue: MutableState<Float>,
    private val topBarPositionTextFieldValue: MutableState<Float>
) : () -> Unit {
    /**
     * Steps the bottom rail down by 0.1, using decimal arithmetic so the value does not drift.
     */
    override fun invoke() {
        activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputMinusButtonClick)

        val newValue = BigDecimal(
            PrecisePositionDialogState.readBottomBarPosition(bottomBarPositionTextFieldValue)
                .toString()
        ).subtract(BigDecimal("0.1")).toFloat()

        // The top value may not exceed the bottom value, so lower it to the new value when needed
        if (PrecisePositionDialogState.readTopBarPosition(topBarPositionTextFieldValue) > newValue) {
            // Lowering the bottom past the top value pulls the top down with it, for example
            // bottom 20.0 and top 20.0 becomes 19.9 for both.
            PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, newValue)
        }
        // No lower bound is applied, so the value can go below zero.
        PrecisePositionDialogState.setBottomBarPosition(bottomBarPositionTextFieldValue, newValue)
    }

}
