/*
 * Shows a bottom sheet that sends one command to a list of blinds through the shared view model
 * and follows its progress. The view model's blindsState drives everything: the status icon, the
 * close button and the title and message card are each chosen per state. Showing the sheet starts
 * connecting and sending, and reaching COMPLETED waits two seconds, hides the sheet, resets the
 * view model and calls onSuccess. All three exits reset the view model before handing control
 * back: dismissing the sheet, the close button and success.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.delay
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.control.BlindSettingsState
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.designsystem.AppCircularProgressIndicator
import nl.rendalio.bliss.presentation.ui.designsystem.AppIconButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet.AppBottomSheet
import nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet.BottomSheetContentCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * The command is passed unchanged to the view model, both on first show and on retry.
 */
@Composable
fun BlindSettingsBottomSheet(
    multiViewModel: MultiConnectViewModel,
    sheetState: SheetState,
    command: ByteArray,
    header: String,
    statusTitle: String,
    blinds: List<Blind>,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit
) {
    // Both effects and both when blocks below branch on this one value read during composition.
    val state = multiViewModel.blindsState

    // Keyed on blinds, so this runs when the sheet enters composition and again only if a
    // different list is passed. A new command with the same blinds does not restart it.
    LaunchedEffect(blinds) {
        multiViewModel.setBlindConnectionsAndSendCommand(blinds, command)
    }

    // Keyed on state, so a change away from COMPLETED during the 2000 ms delay cancels this
    // coroutine before the hide, the reset or onSuccess. hide suspends until the sheet is hidden,
    // so the reset and the callback come after that.
    LaunchedEffect(state) {
        if (state != BlindSettingsState.COMPLETED) return@LaunchedEffect
        delay(2000)
        sheetState.hide()
        multiViewModel.resetState()
        onSuccess()
    }

    AppBottomSheet(
        sheetState = sheetState,
        onDismissRequest = {
            multiViewModel.resetState()
            onDismiss()
        }
    ) {
        Column(modifier = Modifier.padding(gu(4))) {

            Row(verticalAlignment = Alignment.CenterVertically) {

                when (state) {
                    BlindSettingsState.INITIAL,
                    BlindSettingsState.CONNECTING,
                    BlindSettingsState.SENDING_COMMAND -> {
                        AppCircularProgressIndicator()
                    }
                    BlindSettingsState.COMPLETED -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_check_complete),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    BlindSettingsState.TIMEOUT -> {
                        Icon(
                            painter = painterResource(R.drawable.error),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                    else -> {}
                }

                AppText(
                    Modifier
                        .padding(start = gu(2))
                        .weight(1f),
                    text = header,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.W700)
                )

                // The close button appears only in these two states. It is absent during INITIAL,
                // SENDING_COMMAND and COMPLETED.
                if (state == BlindSettingsState.TIMEOUT || state == BlindSettingsState.CONNECTING) {

                    AppIconButton(
                        onClick = {
                            multiViewModel.resetState()
                            onDismiss()
                        },
                        icon = R.drawable.ic_close_compose
                    )

                }
            }

            // Each branch pairs a title string that is already resolved with a string resource id
            // for the body, which is resolved at the card. For example, with 5 blinds and 3
            // connected, the connecting title gets 3 for {blinds} and 5 for {total}, and the
            // TIMEOUT title gets 2 for {count}.
            val (title, message) = when (state) {
                BlindSettingsState.INITIAL,
                BlindSettingsState.CONNECTING -> {
                    stringResource(R.string.drawer_connectionTitle)
                        .replace("{blinds}", multiViewModel.connectedDevices.toString())
                        .replace("{total}", blinds.size.toString()) to R.string.drawer_identifyMsg
                }
                BlindSettingsState.SENDING_COMMAND -> {
                    statusTitle to R.string.drawer_identifyMsg
                }
                BlindSettingsState.COMPLETED -> {
                    stringResource(R.string.statusSheet_updateCompleteHeading) to R.string.statusSheet_updateCompleteMsg
                }
                BlindSettingsState.TIMEOUT -> {
                    stringResource(R.string.drawer_connectionCompletedwithErrorMsg)
                        .replace("{count}", (blinds.size - multiViewModel.connectedDevices).toString()) to R.string.drawer_identifyMsg
                }
            }

            // Retry exists only on TIMEOUT. It repeats the first call with the same blinds and
            // command, without calling resetState first.
            BottomSheetContentCard(
                modifier = Modifier.padding(gu(4)),
                title = title,
                body = stringResource(message),
                onRetryClick = if (state == BlindSettingsState.TIMEOUT) {
                    { multiViewModel.setBlindConnectionsAndSendCommand(blinds, command) }
                } else null
            )
        }
    }
}
