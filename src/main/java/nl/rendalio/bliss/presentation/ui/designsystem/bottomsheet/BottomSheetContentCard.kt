/*
 * Draws a rounded surface card with a centered bold title, a centered body text and an optional
 * help text button, followed by an optional full-width retry button. The window height from
 * WindowInfo picks compact or regular text styles and spacing, and the title and body helpers use
 * the same threshold. The preview calls HDTheme once with branding off and once with it on.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonSize
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonType
import nl.rendalio.bliss.presentation.ui.designsystem.IconPosition
import nl.rendalio.bliss.presentation.ui.designsystem.WindowInfo
import nl.rendalio.bliss.presentation.ui.designsystem.rememberWindowInfo
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

// Screens at or below this height get the compact text styles.
private val screenHeightThreshold = 600.dp

/**
 * The help and retry controls appear only when their callbacks are non-null, so passing null
 * removes them from the layout rather than disabling them.
 */
@Composable
fun BottomSheetContentCard(
    modifier: Modifier = Modifier,
    windowInfo: WindowInfo = rememberWindowInfo(),
    title: String,
    body: String,
    onHelpClick: (() -> Unit)? = null,
    onRetryClick: (() -> Unit)? = null,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = gu(2), horizontal = gu(2)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetContentCardTitle(windowInfo, title)
            Spacer(Modifier.height(gu()))
            BottomSheetContentCardBody(windowInfo, body)
            // The help button sits inside the card's Column, below the body text, so it shares the
            // card's centering and padding.
            onHelpClick?.let {
                AppButton(
                    type = ButtonType.TEXT_BUTTON,
                    size = ButtonSize.SMALL,
                    text = stringResource(R.string.setup_scanHelp),
                    icon = R.drawable.ic_chevron_right,
                    iconPosition = IconPosition.END,
                    onClick = it
                )
            }
        }
    }
    // The retry button is emitted after the Surface, not inside its Column, so where it sits
    // relative to the card depends on the layout the caller places this composable in.
    onRetryClick?.let {
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.SMALL,
            text = stringResource(R.string.default_retry),
            onClick = it
        )
    }
}

@Composable
private fun BottomSheetContentCardTitle(
    windowInfo: WindowInfo,
    title: String
) {
    // The comparison is inclusive: a height of exactly 600dp gives titleSmall, while 601dp gives
    // titleMedium.
    val titleStyle = if (windowInfo.screenHeight <= screenHeightThreshold) {
        MaterialTheme.typography.titleSmall
    } else {
        MaterialTheme.typography.titleMedium
    }
    AppText(
        text = title,
        style = titleStyle.copy(
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center
        )
    )
}

@Composable
private fun BottomSheetContentCardBody(
    windowInfo: WindowInfo,
    body: String
) {
    // This uses the same threshold as the title, so both switch together; the compact branch also
    // uses less bottom padding, gu(2) instead of gu(3).
    if (windowInfo.screenHeight <= screenHeightThreshold) {
        AppText(
            modifier = Modifier.padding(bottom = gu(2)),
            text = body,
            style = MaterialTheme.typography.bodySmall.copy(
                textAlign = TextAlign.Center
            )
        )
    } else {
        AppText(
            modifier = Modifier.padding(bottom = gu(3)),
            text = body,
            style = MaterialTheme.typography.bodyLarge.copy(
                textAlign = TextAlign.Center
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BottomSheetContentCardPreview() {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // Each pass renders one variant, first without branding and then with it.
        for (showBranding in listOf(false, true)) {
            HDTheme("", showBranding) {
            }
        }
    }
}
