/*
 * Renders a CheckBoxList of three fixed rooms with only the second checked. Clicks are ignored, so
 * no checkbox ever toggles.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.runtime.Composable

object ComposableSingletonsCheckBoxListKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        val items = listOf(
            CheckBoxListItem("Room 1", false),
            CheckBoxListItem("Room 2", true),
            CheckBoxListItem("Room 3", false),
        )

        CheckBoxList(items = items, onClick = { })
    }
}
