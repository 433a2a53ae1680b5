package nl.rendalio.bliss.presentation.ui.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One grid unit is 4dp, so gu(4) gives 16dp; changing this rescales every gu-based spacing.
 */
val gridValueMultiplier = 4.dp

// Converts a number of grid units into Dp.
fun gu(value: Int = 1): Dp = gridValueMultiplier * value

object Dimens {
    val LabelStartPadding = gu(4)
    val ColumnItemsStartPadding = gu(4)
}
