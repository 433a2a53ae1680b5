/*
 * Shows a permission explanation inside BaseAlertDialog, created with cancelable set to false,
 * using texts from a lazily built map keyed by Android permission strings. PermissionDialog looks
 * up the title and body string resources for the given permission, then renders them above a
 * single full-width button. The isPermanentlyDeclined flag sets both the button label and the
 * callback it runs. The two previews render the camera case with HDTheme.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.BaseAlertDialog
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Title and body texts shown in the [PermissionDialog], per Android permission.
 */
val permissionDialogTexts: Map<String, PermissionDialogTexts> by lazy {
    // The two Bluetooth and two location permissions all map to the same location title and
    // reason, so any of them shows identical text. Only CAMERA has its own pair. Keys must match
    // the passed permission string exactly.
    mapOf(
        "android.permission.BLUETOOTH_SCAN" to PermissionDialogTexts(
            R.string.permissions_androidLocation,
            R.string.permissions_androidLocationReason
        ),
        "android.permission.BLUETOOTH_CONNECT" to PermissionDialogTexts(
            R.string.permissions_androidLocation,
            R.string.permissions_androidLocationReason
        ),
        "android.permission.ACCESS_FINE_LOCATION" to PermissionDialogTexts(
            R.string.permissions_androidLocation,
            R.string.permissions_androidLocationReason
        ),
        "android.permission.ACCESS_COARSE_LOCATION" to PermissionDialogTexts(
            R.string.permissions_androidLocation,
            R.string.permissions_androidLocationReason
        ),
        "android.permission.CAMERA" to PermissionDialogTexts(
            R.string.permissions_androidCamera,
            R.string.permissions_androidCameraReason
        )
    )
}

/**
 * Dialog for showing the permission explanation to the user.
 *
 * @param permission Permission to show values for. See permissionDialogTexts.
 * @param isPermanentlyDeclined If permission has been permanently declined.
 * @param onOkClick Action to execute if the "OK" button is clicked.
 * @param onGoToAppSettingsClick Action to execute if the user needs to go to the app settings.
 * @param modifier Modifier provided to the root [BaseAlertDialog] composable.
 */
@Composable
fun PermissionDialog(
    permission: String,
    isPermanentlyDeclined: Boolean,
    onOkClick: () -> Unit,
    onGoToAppSettingsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BaseAlertDialog(modifier = modifier, cancelable = false) {
        // Returns null for any permission missing from the map, for example
        // "android.permission.RECORD_AUDIO".
        val permissionDialogText = permissionDialogTexts[permission]

        // When the lookup is null, the title and body are skipped and only the button is rendered.
        permissionDialogText?.let {
            AppText(
                text = stringResource(it.title),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            )

            AppText(
                modifier = Modifier.padding(top = gu(2)),
                text = stringResource(it.body),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            )
        }

        // The button sits outside the let block, so it is rendered even when no text matched.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = gu(4)),
            text = if (isPermanentlyDeclined) {
                "Open settings"
            } else {
                // Only the not-declined label comes from string resources; "Open settings" is a
                // fixed literal.
                stringResource(R.string.default_ok)
            },
            onClick = {
                if (isPermanentlyDeclined) {
                    // The same flag picks both the label and the callback, so "Open settings"
                    // always leads to onGoToAppSettingsClick.
                    onGoToAppSettingsClick()
                } else {
                    onOkClick()
                }
            }
        )
    }
}

/**
 * Shows the camera texts with the OK button, because isPermanentlyDeclined is false.
 */
@Preview
@Composable
fun PermissionDialogPreview() {
    HDTheme("") {
        PermissionDialog(
            permission = "android.permission.CAMERA",
            isPermanentlyDeclined = false,
            onOkClick = {},
            onGoToAppSettingsClick = {}
        )
    }
}

/**
 * Same case as above, but with true passed as HDTheme's second argument.
 */
@Preview
@Composable
fun PermissionDialogPreviewDark() {
    HDTheme("", true) {
        PermissionDialog(
            permission = "android.permission.CAMERA",
            isPermanentlyDeclined = false,
            onOkClick = {},
            onGoToAppSettingsClick = {}
        )
    }
}
