/*
 * Shows caller-supplied content in a modal bottom sheet whose look is fixed by the app theme. The
 * caller owns the SheetState and handles dismissal, and the dismiss callback does nothing by
 * default.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Design-system wrapper around [ModalBottomSheet] with square bottom corners,
 * no drag handle and navigation-bar insets.
 */
@Composable
fun AppBottomSheet(
    sheetState: SheetState,
    onDismissRequest: () -> Unit = {},
    containerColor: Color = MaterialTheme.colorScheme.surface,
    content: @Composable () -> Unit,
) {
    // The shape copies the theme's medium shape, so the top corner radius follows the theme. The
    // empty dragHandle lambda draws nothing.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        // Shape tokens: keep top corners rounded, square bottoms.
        shape =
            MaterialTheme.shapes.medium
                .copy(bottomEnd = CornerSize(0), bottomStart = CornerSize(0)),
        containerColor = containerColor,
        dragHandle = {},
        contentWindowInsets = { WindowInsets.navigationBars },
    ) {
        // The content is pinned to the top-start corner of the sheet and padded above the
        // navigation bar.
        Box(modifier = Modifier.navigationBarsPadding(), contentAlignment = Alignment.TopStart) { content() }
    }
}
