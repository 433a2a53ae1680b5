/*
 * Holds no state of its own. Every function takes a MutableState owned by the dialog's caller and
 * reads or writes its value, so a write is seen by every composable that reads the same state.
 */
package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState

/**
 * Reads and writes the remembered values of the precise position dialog, so the value handlers
 * change the same states that PrecisePositionDialogContent shows. Positions are percentages, the
 * tilt is an angle.
 */
internal object PrecisePositionDialogState {

    /**
     * Reports whether the text field has been clicked, as last written by writeTextFieldClicked.
     */
    fun readTextFieldClicked(textFieldClicked: MutableState<Boolean>): Boolean = textFieldClicked.value

    fun writeTextFieldClicked(textFieldClicked: MutableState<Boolean>, clicked: Boolean) {
        textFieldClicked.value = clicked
    }

    fun readTopBarPosition(topBarPositionTextFieldValue: MutableState<Float>): Float = topBarPositionTextFieldValue.value

    /**
     * The position is stored exactly as given; no range or rounding is applied here.
     */
    fun setTopBarPosition(topBarPositionTextFieldValue: MutableState<Float>, position: Float) {
        topBarPositionTextFieldValue.value = position
    }

    fun readBottomBarPosition(bottomBarPositionTextFieldValue: MutableState<Float>): Float = bottomBarPositionTextFieldValue.value

    /**
     * As with the top bar, the value is written unchecked.
     */
    fun setBottomBarPosition(bottomBarPositionTextFieldValue: MutableState<Float>, position: Float) {
        bottomBarPositionTextFieldValue.value = position
    }

    fun readTiltAngle(tiltAngleTextFieldValue: MutableState<Int>): Int = tiltAngleTextFieldValue.value

    /**
     * The angle is stored as given, including zero or negative values.
     */
    fun setTiltAngle(tiltAngleTextFieldValue: MutableState<Int>, tiltAngle: Int) {
        tiltAngleTextFieldValue.value = tiltAngle
    }
}
