/*
 * Shows an indeterminate circular spinner with rounded stroke ends and a default size of gu(8).
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

@Composable
fun AppCircularProgressIndicator(modifier: Modifier = Modifier) {
    // The size is appended after the caller's modifier, so a size the caller already set
    // constrains it first and takes precedence.
    CircularProgressIndicator(
        modifier = modifier.size(gu(8)),
        strokeCap = StrokeCap.Round,
    )
}
