/*
 * Stacks a given number of rows in a Column so they read as one grouped list: BaseList walks the
 * indices 0 until items and hands each to BaseListContent. That helper picks a shape from the
 * row's position, calls the caller's content lambda with the shape and index, and adds a divider
 * after every row but the last. With items at zero nothing is drawn.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier

@Composable
fun BaseList(
    modifier: Modifier = Modifier,
    items: Int,
    keys: List<Any> = mutableStateListOf(),
    content: @Composable (shape: CornerBasedShape, index: Int) -> Unit
) {
    Column(modifier = modifier) {
        for (i in 0 until items) {
            // Keys apply only when their count equals items; 3 keys for 4 items falls back to
            // position-based composition.
            if (keys.isNotEmpty() && keys.count() == items) {
                key(keys[i]) { BaseListContent(i, items, content) }
            } else {
                BaseListContent(i, items, content)
            }
        }
    }
}

@Composable
private fun BaseListContent(
    i: Int,
    items: Int,
    content: @Composable (shape: CornerBasedShape, index: Int) -> Unit
) {
    // Only the outer corners of the first and last item are rounded
    val shape = if (i == 0) {
        if (items == 1) MaterialTheme.shapes.large
        else MaterialTheme.shapes.large.copy(
            bottomEnd = CornerSize(0),
            bottomStart = CornerSize(0)
        )
    } else if (i == items - 1) {
        MaterialTheme.shapes.large.copy(
            topStart = CornerSize(0),
            topEnd = CornerSize(0)
        )
    } else CutCornerShape(0)

    content(shape, i)
    // Skipping the last row gives n rows n-1 dividers.
    if (i != items - 1) HorizontalDivider()
}
