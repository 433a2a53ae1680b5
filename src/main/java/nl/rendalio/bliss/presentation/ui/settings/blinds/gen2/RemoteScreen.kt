/*
 * Shows the remote settings page for a gen2 blind: a labelled list of two cards, one for adding a
 * remote and one for removing it. RemoteScreen reads the view model's uiState and uses its flags
 * to add three layers on top of that list: a confirmation dialog, a status sheet the user cannot
 * close while removal runs, and an error toast afterwards. Removal clicks go back to the model as
 * RemoteScreenUIEvent values, and the screen reacts only when the flags change in uiState.
 * RemoteScreenUI holds no state and just passes its two clicks to the caller.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardList
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardListItem
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.dialogs.AppDialog
import nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteActivity
import nl.rendalio.bliss.presentation.ui.setup.gen2.AppScaffoldMediumTopAppBar

/**
 * This is a destination in the blind settings nav graph, and by default the model comes from Hilt.
 */
@BlindSettingsNavGraph
@Destination
@Composable
fun RemoteScreen(
    navigator: DestinationsNavigator,
    model: RemoteScreenViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // collectAsState recomposes on every emission, so each conditional block below always follows
    // the latest flags.
    val uiState by model.uiState.collectAsState()
    // The sheet cannot be moved to another state by the user
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false, confirmValueChange = { false })
    // The dismiss callback is not a coroutine, so this composition-bound scope is what lets it
    // call the suspending sheetState.show().
    val coroutineScope = rememberCoroutineScope()

    AppScaffoldMediumTopAppBar(
        title = stringResource(R.string.settings_additionalSettings),
        onNavigationClick = { navigator.navigateUp() }
    ) {
        // Adding a remote starts RemoteActivity directly with the model's blind and room name and
        // sends no event, while removal goes through onEvent.
        RemoteScreenUI(
            onAddRemoteClicked = {
                context.startActivity(
                    RemoteActivity.newIntentAddRemote(
                        blind = model.blind,
                        roomName = model.roomName,
                        context = context
                    )
                )
            },
            onDeleteRemoteClicked = { model.onEvent(RemoteScreenUIEvent.OnDeleteRemoteClick) }
        )

        // The sheet composes only while uiState.deleteRemote is true, so clearing that flag
        // removes it regardless of sheetState; a dismiss request shows it again.
        if (uiState.deleteRemote) {
            // The description title joins the message and the blind name with one space, so a
            // blind named Kitchen gives the message followed by " Kitchen".
            StatusBottomSheet(
                title = stringResource(R.string.settings_removeRemote),
                descriptionTitle = stringResource(R.string.limitAdjustment_sheetMessage) + " " + model.blind.name,
                description = stringResource(R.string.manual_connectingMsg),
                sheetState = sheetState,
                onDismiss = {
                    coroutineScope.launch {
                        sheetState.show()
                    }
                }
            )
        }
        // A delete that timed out or failed is told to the user once its sheet has gone.
        if (uiState.errorConnecting && !uiState.deleteRemote) {
            // The Unit key runs the toast once each time this block enters composition, so it does
            // not repeat on recomposition while both flags stay the same.
            LaunchedEffect(Unit) {
                Toast.makeText(context, R.string.error_connectionError, Toast.LENGTH_LONG).show()
            }
        }
        // Both buttons only send events, so the dialog stays on screen until the model clears
        // deleteRemoteDialogVisible.
        if (uiState.deleteRemoteDialogVisible) {
            // stringResource is composable, so the texts are resolved here rather than inside the
            // click lambdas.
            val dialogTitle = stringResource(R.string.settings_removeRemoteDialogTitle)
            val dialogDescription = stringResource(R.string.settings_removeRemoteDialogDescription)
            val okText = stringResource(R.string.default_ok)
            AppDialog(
                title = dialogTitle,
                description = dialogDescription,
                negativeButtonText = stringResource(R.string.default_cancel),
                positiveButtonText = okText,
                onNegativeButtonClick = { model.onEvent(RemoteScreenUIEvent.OnDeleteRemoteDialogCancelClick) },
                onPositiveButtonClick = { model.onEvent(RemoteScreenUIEvent.OnDeleteRemoteDialogConfirmClick) }
            )
        }
    }
}

@Composable
fun RemoteScreenUI(
    onAddRemoteClicked: () -> Unit,
    onDeleteRemoteClicked: () -> Unit,
) {
    // Equal gu(2) spacers separate the label from the top bar and from the card list.
    Spacer(modifier = Modifier.height(gu(2)))
    AppText(
        modifier = Modifier.padding(start = Dimens.LabelStartPadding),
        text = stringResource(R.string.settings_remoteSettings),
        style = appTextLabel
    )
    Spacer(modifier = Modifier.height(gu(2)))
    // The cards keep this order, add first and unpair second, and each passes its click straight
    // to the lambda it was given.
    ClickableCardList(
        items = listOf(
            ClickableCardListItem(
                title = stringResource(R.string.settings_blindRemote),
                onClick = onAddRemoteClicked
            ),
            ClickableCardListItem(
                title = stringResource(R.string.settings_blindUnpair),
                onClick = onDeleteRemoteClicked
            )
        )
    )
}
