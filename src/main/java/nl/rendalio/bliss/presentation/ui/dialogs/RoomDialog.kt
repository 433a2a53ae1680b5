/*
 * Shows a dialog for naming a new room: a description, a text field with help or error text
 * beneath it, and a Done button. The dialog holds no state of its own. The caller owns the typed
 * value, receives each edit through onValueChange and passes back any validation error to show.
 * Two previews render it in English with the light theme and in Dutch with the dark theme.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.AppTextField
import nl.rendalio.bliss.presentation.ui.designsystem.BaseAlertDialog
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.setup.gen2.ErrorCode

/**
 * The dialog never validates input itself. It only shows the error it is given, so the caller must
 * set error after checking the name, for example when Done is pressed.
 */
@Composable
fun RoomDialog(
    modifier: Modifier = Modifier,
    placeholder: String = "",
    value: String,
    onValueChange: (String) -> Unit,
    error: ErrorCode? = null,
    onCloseClick: () -> Unit,
    positiveButtonClick: () -> Unit
) {
    BaseAlertDialog(
        modifier = modifier,
        title = stringResource(R.string.configure_addNewRoom),
        false,
        onCloseClick = onCloseClick,
        closeVisible = true
    ) {
        // description text
        AppText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.configure_addNewRoomDescription),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        )

        // Text field
        Spacer(Modifier.height(gu(2)))
        val isError = error != null
        // The when has no else branch, so adding a new ErrorCode case will fail to compile until
        // it gets a message here. With null, the help text is shown and isError stays false. With
        // EmptyField, isError is true and the empty-name message replaces the help text.
        val errorText = when(error) {
            null -> stringResource(R.string.configure_nameHelp)
            ErrorCode.EmptyField -> stringResource(R.string.error_nameEmptyError)
            ErrorCode.ExistingField -> stringResource(R.string.error_roomNamingDuplicateError)
        }

        AppTextField(
            value = value,
            onValueChange = onValueChange,
            placeHolder = placeholder,
            onTrailingIconClick = { onValueChange("") },
            supportingText = errorText,
            isError = isError
        )

        // Done button
        Spacer(Modifier.height(gu(6)))
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.default_done),
            onClick = positiveButtonClick
        )
    }
}

@Preview(locale = "en-rUS")
@Composable
fun RoomDialogPreview() {
    HDTheme("") {
        RoomDialog(
            value = "",
            onValueChange = {},
            onCloseClick = {},
            positiveButtonClick = {}
        )
    }
}

@Preview(
    locale = "nl-rNL",
    uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL, showBackground = true
)
@Composable
fun RoomDialogPreviewDark() {
    HDTheme("", isDarkMode = true) {
        // The callbacks do nothing, so the field in this preview never changes when typed into.
        RoomDialog(
            value = "",
            onValueChange = {},
            onCloseClick = {},
            positiveButtonClick = {}
        )
    }
}
