/*
 * Renders checkbox rows by passing the item count to BaseList and building an AppCheckbox from the
 * item at each index it is asked for, using the shape BaseList supplies. Clicks go upward only as
 * an index and the list holds no state, so the caller must replace items to change what is shown.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme

/**
 * A styled wrapper for a list of [Checkbox]s.
 *
 * @param modifier Modifiers.
 * @param items The data for the list.
 * @param onClick Invoked when any of the checkboxes in the list is clicked.
 */
@Composable
fun CheckBoxList(
    modifier: Modifier = Modifier,
    items: List<CheckBoxListItem>,
    onClick: (index: Int) -> Unit
) {
    BaseList(modifier = modifier, items = items.size) { shape: CornerBasedShape, index ->
        items[index].run {
            AppCheckbox(
                title = title,
                leadingIcon = leadingIcon,
                isChecked = isChecked,
                onClick = { onClick(index) },
                shape = shape
            )
        }
    }
}

@Preview
@Composable
fun CheckBoxListPreview() {
    HDTheme("") {
        var groceries =
            remember {
                mutableStateListOf(
                    CheckBoxListItem(title = "Milk", isChecked = true),
                    CheckBoxListItem(title = "Sugar", isChecked = false),
                    CheckBoxListItem(title = "Cereal", isChecked = true),
                    CheckBoxListItem(title = "Onions", isChecked = false)
                )
            }
        // Setting a copy into the state list is what triggers recomposition; tapping Milk stores a
        // copy with isChecked false.
        CheckBoxList(items = groceries) { index: Int ->
            groceries[index] = groceries[index].copy(isChecked = !groceries[index].isChecked)
        }
    }
}
