/*
 * Lets the user name a blind and, when creating one, pick or add a room, then save it.
 * BlindNameAndRoomScreen connects the Hilt view model to the stateless BlindNameAndRoomUI, which
 * renders uiState and forwards every user action to the view model as a BlindNameAndRoomUIEvent.
 * Flags in uiState open a room-creation dialog and a non-cancelable sync dialog. When uiState
 * reports the blind as saved, the screen navigates: edit mode returns the blind and room to the
 * caller, and create mode replaces itself with the blind preview.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.filter
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppCircularProgressIndicator
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.AppTextField
import nl.rendalio.bliss.presentation.ui.designsystem.AppTextSwitcher
import nl.rendalio.bliss.presentation.ui.designsystem.BaseAlertDialog
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.appdropdown.AppDropdown
import nl.rendalio.bliss.presentation.ui.designsystem.appdropdown.AppDropdownItem
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.BlindCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.destinations.BlindPreviewScreenDestination
import nl.rendalio.bliss.presentation.ui.dialogs.RoomDialog
import nl.rendalio.bliss.presentation.util.defaultNameWithDirection
import nl.rendalio.bliss.presentation.util.getIconForBlindType

@BlindSetupNavGraph
@Composable
fun BlindNameAndRoomScreen(
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<Pair<Blind, String>>,
    model: BlindNameAndRoomViewModel = hiltViewModel()
) {
    // The snapshotFlow below re-reads this same property, and it only emits when the property is
    // backed by Compose snapshot state.
    val uiState = model.uiState
    val mode = model.mode

    // Every user action goes through onEvent to the view model; only the close or back navigation
    // is handled here directly.
    BlindNameAndRoomUI(
        uiState = uiState,
        mode = mode,
        onEvent = { event ->
            model.onEvent(event)
        },
        onNavigationClick = {
            navigator.navigateUp()
        }
    )

    // Keying the effect on the lifecycle restarts collection if the owner changes, so navigation
    // always runs against the current lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Leave the screen once the blind has been saved
    LaunchedEffect(model, lifecycle) {
        // snapshotFlow emits the current uiState first and then each changed value. The filter
        // passes only saved states. flowWithLifecycle collects only while the lifecycle is at
        // least STARTED, so a save that finishes in the background navigates once the screen is
        // visible again.
        snapshotFlow { model.uiState }
            .filter { it.blindSaved }
            .flowWithLifecycle(lifecycle)
            .collect { newUiState ->
                when (model.mode) {
                    // Edit mode hands the blind and the selected room back to the caller; a null
                    // room is sent as an empty string.
                    ScreenMode.EDIT ->
                        resultNavigator.navigateBack(
                            Pair(model.blind, newUiState.selectedRoom ?: "")
                        )

                    ScreenMode.CREATE -> {
                        // This screen is popped before the preview is pushed, so going back from
                        // the preview skips the naming screen.
                        navigator.popBackStack()
                        navigator.navigate(
                            BlindPreviewScreenDestination(
                                blind = model.blind,
                                roomName = newUiState.selectedRoom ?: ""
                            ),
                        )
                    }

                    else -> Unit
                }
            }
    }
}

/**
 * Takes all values from uiState and reports changes only through onEvent, so it keeps no business
 * state of its own.
 */
@Composable
fun BlindNameAndRoomUI(
    uiState: BlindNameAndRoomUIState,
    mode: ScreenMode,
    onEvent: (BlindNameAndRoomUIEvent) -> (Unit),
    onNavigationClick: () -> Unit
) {
    // Dropdown open state lives here, not in uiState. AppDropdown gets the MutableState itself,
    // and picking a room closes it. Plain remember means it resets to closed after a configuration
    // change.
    val dropdownExpanded = remember { mutableStateOf(false) }
    // Click lambdas run outside composition, so the Save and CreateRoom handlers resolve text
    // through the context overload of asString.
    val context = LocalContext.current
    AppScaffoldMediumTopAppBar(
        title = stringResource(
            if (mode == ScreenMode.CREATE) {
                R.string.configure_title
            } else {
                R.string.configure_titleEdit
            }
        ),
        navigationIcon = if (mode == ScreenMode.CREATE) {
            R.drawable.ic_close_compose
        } else {
            R.drawable.ic_back_compose
        },
        onNavigationClick = onNavigationClick,
        bottomBar = {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.default_save),
                onClick = {
                    onEvent(
                        BlindNameAndRoomUIEvent.Save(
                            uiState.blindPlaceholder.asString(
                                context
                            )
                        )
                    )
                }
            )
        }
    ) {
        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(R.string.configure_typeCaption),
            style = appTextLabel,
        )
        Spacer(modifier = Modifier.height(gu(2)))
        // With a null blindType no card is drawn, but the spacers around it still reserve their
        // height.
        uiState.blindType?.let { type ->
            BlindCard(
                icon = type.getIconForBlindType(),
                blindName = type.defaultNameWithDirection(context)
            )
        }
        Spacer(modifier = Modifier.height(gu(4)))

        // The field has no local text state. Typing and the clear icon both send BlindNameChanged,
        // and the shown value only changes once the view model updates blindName.
        AppTextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.blindName,
            onValueChange = {
                onEvent(
                    BlindNameAndRoomUIEvent.BlindNameChanged(it)
                )
            },
            label = stringResource(R.string.configure_nameCaption),
            placeHolder = uiState.blindPlaceholder.asString(),
            onTrailingIconClick = {
                onEvent(BlindNameAndRoomUIEvent.BlindNameChanged(""))
            },
            isError = uiState.blindError != null,
            supportingText = when (uiState.blindError) {
                null -> stringResource(R.string.configure_nameHelp)
                ErrorCode.EmptyField -> stringResource(R.string.error_nameEmptyError)
                ErrorCode.ExistingField -> stringResource(R.string.error_roomNamingDuplicateError)
            },
        )
        Spacer(modifier = Modifier.height(gu(4)))

        // The room picker only appears in CREATE mode, so editing changes the name only.
        if (mode == ScreenMode.CREATE) {
            AppText(
                modifier = Modifier.padding(start = Dimens.LabelStartPadding),
                text = stringResource(R.string.configure_roomCaption),
                style = appTextLabel
            )
            Spacer(modifier = Modifier.height(gu(2)))
            // The box takes the remaining vertical space of the scaffold content, and the dropdown
            // fills that height.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                AppDropdown(
                    modifier = Modifier.fillMaxHeight(),
                    rooms = uiState.rooms.map {
                        AppDropdownItem(
                            name = it.name,
                            subtitle = if (!it.enabled && it.subtitle != null) it.subtitle.asString() else null,
                            selected = uiState.selectedRoom == it.name,
                            enabled = it.enabled,
                        )
                    }.toMutableStateList(),
                    onAddRoomClick = {
                        onEvent(BlindNameAndRoomUIEvent.AddRoom)
                    },
                    onSelectRoom = {
                        onEvent(BlindNameAndRoomUIEvent.SelectRoom(it))
                        dropdownExpanded.value = false
                    },
                    error = uiState.blindRoomError != null,
                    addNewRoomEnabled = uiState.rooms.size != 8,
                    expanded = dropdownExpanded
                )
            }
        }
    }

    // The dialog's visibility is driven by uiState, so closing it works by sending CloseRoomDialog
    // and waiting for the view model to clear the flag.
    if (uiState.roomDialogVisible) {
        RoomDialog(
            placeholder = uiState.roomPlaceholder.asString(),
            value = uiState.roomName,
            error = uiState.roomError,
            onValueChange = { onEvent(BlindNameAndRoomUIEvent.RoomNameChanged(it)) },
            onCloseClick = { onEvent(BlindNameAndRoomUIEvent.CloseRoomDialog) },
            positiveButtonClick = {
                onEvent(
                    BlindNameAndRoomUIEvent.CreateRoom(uiState.roomPlaceholder.asString(
                        context
                    ))
                )
            }
        )
    }
    if (uiState.blindSyncDialogVisible) {
        // Keyed on nothing, so the id list and the current text survive recomposition for as long
        // as the dialog stays in composition.
        val dialogTextIds = remember {
            listOf(
                R.string.setup_dialog_loadingBody1,
                R.string.setup_dialog_loadingBody2
            )
        }
        // The dialog first shows the first loading text; AppTextSwitcher then sets each next id
        // through the callback, looping because visible is true.
        var currentDialogTextId by remember {
            mutableIntStateOf(dialogTextIds.first())
        }
        AppTextSwitcher(
            visible = true,
            texts = dialogTextIds
        ) {
            currentDialogTextId = it
        }
        // Not cancelable, so the dialog stays until the view model sets blindSyncDialogVisible
        // back to false.
        BaseAlertDialog(
            cancelable = false,
        ) {
            AppText(
                text = stringResource(R.string.setup_dialog_loadingTitle),
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.size(gu(2)))
            AppCircularProgressIndicator(
                Modifier.size(gu(15))
            )
            Spacer(Modifier.size(gu(2)))
            // Each id change from the switcher recomposes this text with the next loading message.
            AppText(
                text = stringResource(currentDialogTextId),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@PreviewHDTheme
@Composable
fun BlindNameAndRoomUIPreview() {
    HDTheme("") {
    }
}
