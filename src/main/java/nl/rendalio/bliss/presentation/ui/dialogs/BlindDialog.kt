/*
 * Builds a confirmation dialog for a blind: a bold title, an optional tinted icon, optional blind
 * type and direction lines, a centred description and a row of two equal-width buttons. Everything
 * is placed inside BaseAlertDialog's content slot in a fixed top-to-bottom order, separated by
 * gu-based spacers. The caller supplies the three callbacks (close, neutral, positive) and all
 * texts except the description, which falls back to a string resource. Two previews render the
 * same sample dialog under HDTheme in light and dark mode.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.BaseAlertDialog
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonSize
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonType
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * The description default is resolved with stringResource, so it is read from resources at
 * composition time whenever the caller omits it. blindType and blindDirection default to an empty
 * string rather than null, so their text rows are still emitted unless null is passed explicitly.
 */
@Composable
fun BlindDialog(
    modifier: Modifier = Modifier,
    title: String,
    icon: Int? = null,
    blindType: String? = "",
    blindDirection: String? = "",
    description: String? = stringResource(id = R.string.setup_jogMsg),
    onCloseClick: () -> Unit,
    neutralButtonText: String,
    positiveButtonText: String,
    neutralButtonClick: () -> Unit,
    positiveButtonClick: () -> Unit,
) {
    // The dialog is passed cancelable = false and closeVisible = true, and onCloseClick is the
    // callback handed to BaseAlertDialog for its close action.
    BaseAlertDialog(
        modifier = modifier,
        cancelable = false,
        onCloseClick = onCloseClick,
        closeVisible = true,
    ) {
        AppText(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.W700,
            ),
        )
        // The spacer is inside the null check, so a dialog without an icon gets only the single
        // gu(2) gap from the next spacer below the title instead of two.
        if (icon != null) {
            Spacer(modifier = Modifier.height(gu(2)))
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary,
            )
        }
        Spacer(modifier = Modifier.height(gu(2)))
        // Only null hides this row; an empty string, including the default, still composes an
        // AppText with no visible text.
        if (blindType != null) {
            AppText(
                text = blindType,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center,
                ),
            )
        }
        if (blindDirection != null) {
            AppText(
                text = blindDirection,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )
            )
        }
        Spacer(modifier = Modifier.height(gu(2)))
        // orEmpty maps a null description to an empty string, so this text slot is always composed
        // even when the caller passes null.
        AppText(
            text = description.orEmpty(),
            style = MaterialTheme.typography.labelLarge.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
        )
        // The gu(8) gap is four times the gu(2) spacing used between the other rows.
        Spacer(modifier = Modifier.height(gu(8)))

        // Button Row
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(space = gu(2)),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons use weight 1F, so they split the row width equally. Because the Row's
            // height is IntrinsicSize.Max and each button uses fillMaxHeight, both buttons take
            // the height of the taller one when a long label wraps.
            AppButton(
                modifier = Modifier
                    .weight(weight = 1F)
                    .fillMaxHeight(),
                type = ButtonType.TEXT_BUTTON,
                size = ButtonSize.SMALL,
                text = neutralButtonText,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                onClick = neutralButtonClick
            )
            // No type is passed here, so this button uses AppButton's default type, unlike the
            // neutral button's explicit TEXT_BUTTON.
            AppButton(
                modifier = Modifier
                    .weight(weight = 1F)
                    .fillMaxHeight(),
                size = ButtonSize.SMALL,
                text = positiveButtonText,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                ),
                onClick = positiveButtonClick
            )
        }
    }
}

/**
 * The sample values exercise every optional row: an icon, a blind type and a direction, while the
 * description uses its resource default.
 */
@Preview(showBackground = true)
@Composable
fun BlindDialogPreview() {
    HDTheme("") {
        BlindDialog(
            title = "Visualize the blind while you edit the settings",
            icon = R.drawable.ic_vision_zero_24,
            blindType = "DUETTE",
            blindDirection = "STACK DOWN",
            neutralButtonText = "DISCARD",
            positiveButtonText = "SAVE",
            neutralButtonClick = {},
            positiveButtonClick = {},
            onCloseClick = {}
        )
    }
}

/**
 * Same arguments as the light preview; only isDarkMode = true differs, so the two previews can be
 * compared side by side.
 */
@Preview(showBackground = true)
@Composable
fun BlindDialogPreviewDark() {
    HDTheme("", isDarkMode = true) {
        BlindDialog(
            title = "Visualize the blind while you edit the settings",
            icon = R.drawable.ic_vision_zero_24,
            blindType = "DUETTE",
            blindDirection = "STACK DOWN",
            neutralButtonText = "DISCARD",
            positiveButtonText = "SAVE",
            neutralButtonClick = {},
            positiveButtonClick = {},
            onCloseClick = {}
        )
    }
}
