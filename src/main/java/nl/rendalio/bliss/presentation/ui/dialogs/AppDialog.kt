/*
 * Builds a centred confirmation dialog on top of BaseAlertDialog: button labels, click handlers
 * and close behaviour are passed straight through, while the dialog's content slot gets a title, a
 * description, an optional neutral text button and spacing. Four previews render the dialog with
 * one or two actions, each in the default and the dark theme.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.BaseAlertDialog
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonSize
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonType
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Every parameter defaults to an empty string or a no-op lambda, so callers set only what they
 * use. The neutral button is drawn inside the content rather than passed to BaseAlertDialog.
 */
@Composable
fun AppDialog(
    cancelable: Boolean = false,
    closeVisible: Boolean = false,
    onCloseClick: () -> Unit = {},
    title: String = "",
    description: String = "",
    negativeButtonText: String = "",
    positiveButtonText: String = "",
    neutralButtonText: String = "",
    onNegativeButtonClick: () -> Unit = {},
    onPositiveButtonClick: () -> Unit = {},
    onNeutralButtonClick: () -> Unit = {}
) {
    // The same onCloseClick handles both the dismiss request and the close icon, so closing by
    // either route runs one callback.
    BaseAlertDialog(
        cancelable = cancelable,
        onDismissRequest = onCloseClick,
        onCloseClick = onCloseClick,
        closeVisible = closeVisible,
        negativeButtonText = negativeButtonText,
        positiveButtonText = positiveButtonText,
        onNegativeButtonClick = onNegativeButtonClick,
        onPositiveButtonClick = onPositiveButtonClick,
        content = {
            AppText(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(gu(2)))
            AppText(
                text = description,
                style = MaterialTheme.typography.labelLarge.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
            // The neutral action is only shown when it has a label
            if (neutralButtonText != "") {
                // The neutral action sits under the description and above the closing spacer. It
                // uses the small text-button style, which sets it apart from the dialog's own
                // buttons.
                AppButton(
                    size = ButtonSize.SMALL,
                    type = ButtonType.TEXT_BUTTON,
                    text = neutralButtonText,
                    onClick = onNeutralButtonClick
                )
            }
            Spacer(modifier = Modifier.height(gu(2)))
        }
    )
}

/**
 * Two-action case: both negative and positive labels are set, the dialog is not cancelable and the
 * close icon is hidden.
 */
@Preview
@Composable
fun AppDialogTwoActionsPreview() {
    HDTheme(null) {
        AppDialog(
            title = "Header",
            description = "body",
            negativeButtonText = "cancel",
            positiveButtonText = "ok",
            cancelable = false,
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
            onCloseClick = {},
            closeVisible = false
        )
    }
}

@Preview
@Composable
fun AppDialogTwoActionsPreviewDark() {
    // The two-action setup again, with isDarkMode = true to check the dark colour scheme.
    HDTheme(null, isDarkMode = true) {
        AppDialog(
            title = "Header",
            description = "body",
            negativeButtonText = "cancel",
            positiveButtonText = "ok",
            cancelable = false,
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
            onCloseClick = {},
            closeVisible = false
        )
    }
}

/**
 * One-action case: only the positive label is set, so the negative label keeps its empty default.
 * The dialog is cancelable and the close icon is shown.
 */
@Preview
@Composable
fun AppDialogOneActionPreview() {
    HDTheme(null) {
        AppDialog(
            title = "Header",
            description = "body",
            positiveButtonText = "ok",
            cancelable = true,
            onPositiveButtonClick = {},
            onCloseClick = {},
            closeVisible = true
        )
    }
}

/**
 * Dark-theme version of the one-action preview. Its positive label is "Ok", while the light
 * version uses "ok".
 */
@Preview
@Composable
fun AppDialogOneActionPreviewDark() {
    HDTheme(null, isDarkMode = true) {
        AppDialog(
            title = "Header",
            description = "body",
            positiveButtonText = "Ok",
            cancelable = true,
            onPositiveButtonClick = {},
            onCloseClick = {},
            closeVisible = true
        )
    }
}
