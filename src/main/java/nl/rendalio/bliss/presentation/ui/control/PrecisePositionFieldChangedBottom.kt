package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState

/**
 * Called when the text field value for the bottom rail position changes.
 */
internal class PrecisePositionFieldChangedBottom(
    private val activity: RoomControlActivity,
    private val textFieldClicked: MutableState<Boolean>,
    private val topBarPositionTextFieldValue: MutableState<Float>,
    private val bottomBarPositionTextFieldValue: MutableState<Float>
) : (Float) -> Unit {
    /**
     * Handles a typed bottom-rail value, with the same first-edit-only click event as the other
     * fields.
     */
    override fun invoke(newValue: Float) {
        if (!PrecisePositionDialogState.readTextFieldClicked(textFieldClicked)) {
            // Text field clicked so keep track of that
            PrecisePositionDialogState.writeTextFieldClicked(textFieldClicked, true)

            // Report only the first change as a field click event
            activity.multiViewModel.onEvent(MultiConnectEvent.PreciseInputFieldClick)
        }

        // The top value may not exceed the bottom value, so lower it to the new value when needed
        if (PrecisePositionDialogState.readTopBarPosition(topBarPositionTextFieldValue) > newValue) {
            // Example: with the top at 40 and a new bottom of 30, the top becomes 30 as well.
            PrecisePositionDialogState.setTopBarPosition(topBarPositionTextFieldValue, newValue)
        }
        // Unlike the top-rail handlers, there is no blind-type or double-servo check here.
        PrecisePositionDialogState.setBottomBarPosition(bottomBarPositionTextFieldValue, newValue)
    }
}
