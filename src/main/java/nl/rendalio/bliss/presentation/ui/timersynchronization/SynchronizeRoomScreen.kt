/*
 * Shows a room's synchronization screen: a list of the room's blinds with a status icon each, plus
 * dialogs and connection bottom sheets driven by the same state. SynchronizeRoomScreen gives the
 * room to the view model once, then passes the model's uiState and onEvent down through
 * SynchronizeRoomUI to the list, dialog and sheet composables. Nothing here changes state
 * directly. Each button either sends a SynchronizeRoomUIEvent back to the model or calls
 * navigateBack. uiState.visibleDialog picks the dialog, and each blind's SynchronizeBlindStatus
 * picks its icon and whether it gets a sheet.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

import android.content.Intent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import kotlin.collections.joinToString
import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppCircularProgressIndicator
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.BaseList
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.BlindCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.dialogs.AppDialog
import nl.rendalio.bliss.presentation.ui.settings.SettingsActivity
import nl.rendalio.bliss.presentation.ui.setup.gen2.AppScaffoldMediumTopAppBar
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindConnectionStatus
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindConnectionStatusBottomSheet
import nl.rendalio.bliss.presentation.util.getIconForBlindType

@Composable
fun SynchronizeRoomScreen(room: Room, navigateBack: () -> Unit, model: SynchronizeRoomViewModel = hiltViewModel()) {
    // The Unit key runs init only when the screen first enters composition, not on recomposition.
    // A different room passed while the screen stays composed does not start a new init.
    LaunchedEffect(key1 = Unit) {
        model.init(room)
    }
    SynchronizeRoomUI(
        uiState = model.uiState,
        onEvent = model::onEvent,
        navigateBack = navigateBack
    )
}

@Composable
fun SynchronizeRoomUI(uiState: SynchronizeRoomUIState, onEvent: (SynchronizeRoomUIEvent) -> Unit, navigateBack: () -> Unit) {
    AppScaffoldMediumTopAppBar(title = stringResource(R.string.roomSync_title)) {
        AppText(text = uiState.roomName, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.W700))
        Spacer(modifier = Modifier.height(gu(4)))
        // Each entry in uiState.blinds pairs a BlindSync (first) with its SynchronizeBlindStatus
        // (second). BaseList gets the count and supplies a shape for each index.
        BaseList(items = uiState.blinds.size) { shape, index ->
            val blind = uiState.blinds[index]
            BlindCard(
                icon = blind.first.type.getIconForBlindType(),
                blindName = blind.first.name,
                trailingIcon = {
                    BlindStatusIcon(
                        synchronizeBlindStatus = blind.second
                    )
                }, shape = shape
            )
        }

        // The dialog and the bottom sheets are composed after the list, from the same uiState.
        // They appear or vanish as the model changes visibleDialog and the blind statuses.
        SynchronizeRoomDialog(uiState = uiState, navigateBack = navigateBack, onEvent = onEvent)
        SynchronizeRoomBlindConnectionStatusBottomSheet(blinds = uiState.blinds, onEvent = onEvent)
    }
}

@Composable
fun SynchronizeRoomBlindConnectionStatusBottomSheet(
    blinds: List<Pair<BlindSync, SynchronizeBlindStatus>>,
    onEvent: (SynchronizeRoomUIEvent) -> Unit
) {
    // The sheet cannot be dismissed by the user
    val bottomSheetState = rememberModalBottomSheetState(
        confirmValueChange = { false }
    )

    // One sheet is composed per blind that is connecting or failed to connect, and all of them
    // share one sheet state. For example, with A SUCCESS, B CONNECTING and C CONNECTION_ERROR, two
    // sheets are composed: Connecting for B and Error for C. Other statuses add no sheet.
    blinds.filter { it.second == SynchronizeBlindStatus.CONNECTING || it.second == SynchronizeBlindStatus.CONNECTION_ERROR }
        .forEach { blindData ->
            val bottomSheetItem: Pair<BlindConnectionStatus, String> = when (blindData.second) {
                // Any status other than CONNECTING that gets past the filter is CONNECTION_ERROR.
                // It sets the blind's name as the description arguments on
                // BlindConnectionStatus.Error before passing it to the sheet.
                SynchronizeBlindStatus.CONNECTING -> Pair(BlindConnectionStatus.Connecting, stringResource(R.string.roomSync_connectingBlindTitle))
                else -> Pair(
                    BlindConnectionStatus.Error.apply { descriptionTitleArgs = arrayOf(blindData.first.name) },
                    stringResource(R.string.roomSync_connectingBlindErrorTitle)
                )
            }

            // Keyed on onEvent, so the sheet keeps the same retry lambda across recompositions
            // until a new onEvent is passed.
            val onClick = remember(onEvent) {
                { onEvent(SynchronizeRoomUIEvent.OnRetryConnectingClick) }
            }

            BlindConnectionStatusBottomSheet(
                sheetState = bottomSheetState,
                blindConnectionStatus = bottomSheetItem.first,
                title = bottomSheetItem.second,
                onRetryClick = onClick
            )
        }
}

@Composable
fun BlindStatusIcon(synchronizeBlindStatus: SynchronizeBlindStatus) {
    // SYNCHRONIZING shows a spinner, and SUCCESS, ERROR and BATTERY_LOW show the status's own icon
    // resource. Any other status, such as CONNECTING or CONNECTION_ERROR, leaves the trailing slot
    // empty.
    when (synchronizeBlindStatus) {
        SynchronizeBlindStatus.SYNCHRONIZING -> AppCircularProgressIndicator()
        SynchronizeBlindStatus.SUCCESS,
        SynchronizeBlindStatus.ERROR,
        SynchronizeBlindStatus.BATTERY_LOW -> {
            // Color.Unspecified draws the drawable in its own colors instead of tinting it.
            Icon(
                painter = painterResource(synchronizeBlindStatus.icon),
                contentDescription = "",
                tint = Color.Unspecified
            )
        }
        else -> Unit
    }
}

@Composable
fun SynchronizeRoomDialog(
    uiState: SynchronizeRoomUIState,
    navigateBack: () -> Unit,
    onEvent: (SynchronizeRoomUIEvent) -> Unit
) {
    // Captured so the settings button in the optional-error dialog can start SettingsActivity.
    val context = LocalContext.current
    when (uiState.visibleDialog) {
        // A null visibleDialog shows no dialog.
        null -> Unit
        // The confirm prompt before syncing. Close and Cancel both leave the screen, and only
        // Continue sends StartSynchronizing to the model.
        SynchronizeDialog.INFO -> {
            val onConfirm = remember(onEvent) {
                { onEvent(SynchronizeRoomUIEvent.StartSynchronizing) }
            }
            AppDialog(
                closeVisible = true,
                onCloseClick = navigateBack,
                title = stringResource(R.string.roomSync_alertSyncTitle),
                description = stringResource(R.string.roomSync_alertSyncMessage),
                negativeButtonText = stringResource(R.string.default_cancel),
                positiveButtonText = stringResource(R.string.default_continu),
                onNegativeButtonClick = navigateBack,
                onPositiveButtonClick = onConfirm
            )
        }
        SynchronizeDialog.LOW_BATTERY -> {
            // remember without keys builds the name list once, when this dialog enters
            // composition, and keeps it while the dialog stays shown. Names are joined with a bare
            // comma and passed twice as format arguments.
            val blindsWithLowBattery = remember {
                uiState.blinds.filter { it.second == SynchronizeBlindStatus.BATTERY_LOW }
                    .joinToString(",") {
                        it.first.name
                    }
            }
            val onPositiveClick = remember(onEvent) {
                { onEvent(SynchronizeRoomUIEvent.OnLowBatteryDialogContinueClick) }
            }
            AppDialog(
                title = stringResource(R.string.roomSync_alertLowBatteryTitle),
                description = stringResource(R.string.roomSync_alertLowBatteryMessag, blindsWithLowBattery, blindsWithLowBattery),
                positiveButtonText = stringResource(R.string.default_continu),
                onPositiveButtonClick = onPositiveClick
            )
        }
        // The retry dialog has only a positive button, which sends OnRetryForceErrorClick, so
        // there is no way to leave it from here.
        SynchronizeDialog.FORCE_ERROR -> {
            val errorBlindNames = remember {
                // Blinds counted as failed here are those in ERROR or BATTERY_LOW. For example,
                // Left ERROR, Right BATTERY_LOW and Mid SUCCESS give "Left, Right". The text is
                // fixed once when the dialog enters composition.
                uiState.blinds.filter { it.second == SynchronizeBlindStatus.ERROR || it.second == SynchronizeBlindStatus.BATTERY_LOW }
                    .joinToString(", ") {
                        it.first.name
                    }
            }
            val onPositiveClick = remember(onEvent) {
                { onEvent(SynchronizeRoomUIEvent.OnRetryForceErrorClick) }
            }
            AppDialog(
                title = stringResource(R.string.roomSync_alertForceErrorTitle),
                description = stringResource(R.string.roomSync_alertForceErrorMessage, errorBlindNames),
                positiveButtonText = stringResource(R.string.default_retry),
                onPositiveButtonClick = onPositiveClick
            )
        }
        SynchronizeDialog.OPTIONAL_ERROR -> {
            val errorBlindNames = remember {
                uiState.blinds.filter { it.second == SynchronizeBlindStatus.ERROR || it.second == SynchronizeBlindStatus.BATTERY_LOW }
                    .joinToString(", ") {
                        it.first.name
                    }
            }
            // Both buttons leave the screen. The negative, blind-settings button first calls
            // navigateBack and then starts SettingsActivity from the captured context.
            AppDialog(
                title = stringResource(R.string.roomSync_alertOptionalErrorTitle),
                description = stringResource(R.string.roomSync_alertOptionalErrorMessage, errorBlindNames),
                negativeButtonText = stringResource(R.string.settings_blindTitle),
                positiveButtonText = stringResource(R.string.default_return),
                onNegativeButtonClick = {
                    navigateBack()
                    context.startActivity(Intent(context, SettingsActivity::class.java))
                },
                onPositiveButtonClick = navigateBack
            )
        }
        // Only the return button is offered, and it navigates back.
        SynchronizeDialog.SUCCESS -> {
            AppDialog(
                title = stringResource(R.string.roomSync_alertSuccessTitle),
                description = stringResource(R.string.roomSync_alertSuccessMessage),
                positiveButtonText = stringResource(R.string.default_return),
                onPositiveButtonClick = navigateBack
            )
        }
    }
}

@NiceNavPreview
@Composable
fun SynchronizeRoomUIPreview() {
    // Previews the layout with just a room name set in the state and no-op callbacks, so no events
    // or navigation happen.
    HDTheme("") {
        SynchronizeRoomUI(
            uiState = SynchronizeRoomUIState(roomName = "Living room"),
            onEvent = {},
            navigateBack = {}
        )
    }
}
