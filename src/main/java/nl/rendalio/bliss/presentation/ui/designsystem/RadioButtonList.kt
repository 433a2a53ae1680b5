/*
 * Draws each CheckBoxListItem as a radio button row in BaseList, which is given only the item
 * count and builds each row by index.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * List of radio button items
 */
@Composable
fun RadioButtonList(
    modifier: Modifier = Modifier,
    items: List<CheckBoxListItem>,
    onClick: (Int) -> Unit
) {
    BaseList(
        modifier = modifier,
        items = items.size,
    ) { cornerBasedShape, i ->
        val item = items[i]
        AppRadioButton(
            title = item.title,
            selected = item.isChecked,
            leadingIcon = item.leadingIcon,
            shape = cornerBasedShape,
            onClick = { onClick(i) },
        )
    }
}
