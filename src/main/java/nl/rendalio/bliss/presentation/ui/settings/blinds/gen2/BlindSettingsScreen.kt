/*
 * Shows the settings of one blind and routes each option to a destination or an activity, while
 * BlindSettingsViewModel holds the blind itself. Changed blinds come back in three ways: from the
 * name and speed destinations through result recipients, and from RoomControlActivity through an
 * activity result. Each of these is written into the model with updateBlind, so the card list
 * redraws from the model's flow. Deleting the favourite position takes two steps: the model's
 * dialog flag asks for confirmation, then a local flag shows the bottom sheet that sends the
 * command and reports the outcome.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlissCommands
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardList
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardListItem
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.BlindCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.destinations.AdvancedSettingsScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindFirmwareUpdateScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameSettingsScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.RemoteScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.SettingsBlindSpeedScreenDestination
import nl.rendalio.bliss.presentation.ui.dialogs.AppDialog
import nl.rendalio.bliss.presentation.ui.setup.gen2.AppScaffoldMediumTopAppBar
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindSettingsBottomSheet
import nl.rendalio.bliss.presentation.ui.setup.gen2.blindFavoritePositionText
import nl.rendalio.bliss.presentation.ui.setup.gen2.rememberBlindSpeedStatus
import nl.rendalio.bliss.presentation.util.getIconForBlindType
import nl.rendalio.bliss.presentation.util.name

/**
 * Start of the blind settings graph. The view models and the activity come from the hosting
 * BlindSettingsActivity; the name and speed screens hand the changed blind back.
 */
@BlindSettingsNavGraph(start = true)
@Destination
@Composable
fun BlindSettingsScreen(
    navigator: DestinationsNavigator,
    model: BlindSettingsViewModel,
    multiViewModel: MultiConnectViewModel,
    activity: Activity,
    blindNameResultRecipient: ResultRecipient<BlindNameSettingsScreenDestination, Blind>,
    blindSpeedResultRecipient: ResultRecipient<SettingsBlindSpeedScreenDestination, Blind>,
) {
    // Read here because the click lambda that builds the room control intent runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // These flows are collected only while the screen is at least started, and each new value
    // recomposes the screen with it.
    val blind by model.blind.collectAsStateWithLifecycle()
    val roomName by model.roomName.collectAsStateWithLifecycle()
    val showDeleteDialogPopUp by model.showDeleteDialogPopUp.collectAsStateWithLifecycle()
    // True while the delete command is on its way to the blind; the status sheet shows meanwhile.
    var deletingFavorite by rememberSaveable { mutableStateOf(false) }
    // The sheet only closes when the delete ends, not by a swipe.
    val sheetState = rememberModalBottomSheetState(confirmValueChange = { false })

    // Room control hands back the blind with its new favourite position.
    val roomControl = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (result.data?.getSerializableExtra(RoomControlActivity.REQUEST_FAVORITE_POSITION_BLIND) as? Blind)?.let {
                // Reached only for RESULT_OK with a Blind extra; cancelling room control or a
                // result without the extra leaves the model's blind as it was.
                model.updateBlind(it)
            }
        }
    }

    // A cancelled result is ignored, so backing out of the name screen keeps the blind the model
    // already has.
    blindNameResultRecipient.onNavResult { result ->
        if (result is NavResult.Value) model.updateBlind(result.value)
    }

    // As with the name, only a value replaces the model's blind; backing out changes nothing.
    blindSpeedResultRecipient.onNavResult { result ->
        if (result is NavResult.Value) model.updateBlind(result.value)
    }

    // Each destination receives the blind and room name of the latest recomposition. The back
    // arrow finishes the whole activity rather than popping a destination, because this screen is
    // the graph's start.
    BlindSettingsScreenUI(
        blind = blind,
        roomName = roomName,
        onNavigationClick = { activity.finish() },
        onEditName = { navigator.navigate(BlindNameSettingsScreenDestination(blind, roomName)) },
        onRemote = { navigator.navigate(RemoteScreenDestination(blind, roomName)) },
        onSetFavoritePosition = {
            roomControl.launch(RoomControlActivity.newIntentSetFavoritePosition(blind, context))
        },
        onDeleteFavoritePosition = { model.showConfirmDeleteFavoriteDialog(true) },
        onSetBlindSpeed = { navigator.navigate(SettingsBlindSpeedScreenDestination(blind)) },
        onAdvancedSettings = { navigator.navigate(AdvancedSettingsScreenDestination(blind, roomName)) },
        onFirmwareUpdate = { navigator.navigate(BlindFirmwareUpdateScreenDestination(blind)) },
    )

    // The flag lives in the model, so the confirmation outlives a configuration change. Confirming
    // clears the flag and raises deletingFavorite in the same click, so the dialog closes as the
    // sheet opens.
    if (showDeleteDialogPopUp) {
        AppDialog(
            title = stringResource(R.string.settings_deleteFavoritePosition),
            description = stringResource(R.string.settings_deleteFavoritePositionDialogDescription),
            negativeButtonText = stringResource(R.string.default_cancel),
            positiveButtonText = stringResource(R.string.default_delete),
            onNegativeButtonClick = { model.showConfirmDeleteFavoriteDialog(false) },
            onPositiveButtonClick = {
                model.showConfirmDeleteFavoriteDialog(false)
                deletingFavorite = true
            },
        )
    }

    // rememberSaveable keeps this flag across recreation, so a sheet that was showing is shown
    // again; only onSuccess and onDismiss set it back to false.
    if (deletingFavorite) {
        // Sends gen2DeleteFavoritePosition to this single blind through multiViewModel. Only
        // onSuccess tells the model the position is gone, so a dismissed sheet leaves the model's
        // favourite as it was.
        BlindSettingsBottomSheet(
            multiViewModel = multiViewModel,
            sheetState = sheetState,
            command = BlissCommands.gen2DeleteFavoritePosition,
            header = stringResource(R.string.manual_favouriteTitle),
            statusTitle = stringResource(R.string.settings_deleteFavoritePosition),
            blinds = listOf(blind),
            onSuccess = {
                // The blind has forgotten the position, so the account forgets it too.
                model.favoritePositionDeleted()
                deletingFavorite = false
            },
            onDismiss = { deletingFavorite = false },
        )
    }
}

/**
 * Stateless layout: the blind with its room, then its options. Favourite position, speed and the
 * firmware update are second generation only; the firmware update also waits on
 * BuildConfig.FIRMWARE_UPDATE.
 */
@Composable
fun BlindSettingsScreenUI(
    blind: Blind,
    roomName: String,
    onNavigationClick: () -> Unit,
    onEditName: () -> Unit,
    onRemote: () -> Unit,
    onSetFavoritePosition: () -> Unit,
    onDeleteFavoritePosition: () -> Unit,
    onSetBlindSpeed: () -> Unit,
    onAdvancedSettings: () -> Unit,
    onFirmwareUpdate: () -> Unit,
) {
    val context = LocalContext.current
    // Every option except Remote and Advanced settings depends on this; a blind of any other
    // generation gets just those two items.
    val isGen2 = blind.motorType.generation == MotorTypeGeneration.SECOND
    AppScaffoldMediumTopAppBar(
        title = stringResource(R.string.settings_blindTitle),
        onNavigationClick = onNavigationClick,
    ) {
        AppText(
            text = stringResource(R.string.blindPreview_blindLabel),
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            style = appTextLabel,
        )
        Spacer(modifier = Modifier.height(gu(2)))
        // Tapping the blind card opens the name editor, as onEditName is wired to it.
        BlindCard(
            icon = blind.type.getIconForBlindType(),
            blindName = blind.name,
            roomName = roomName,
            onClick = onEditName,
        )
        Spacer(modifier = Modifier.height(gu(4)))
        AppText(
            text = stringResource(R.string.blindPreview_optionsLabel),
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            style = appTextLabel,
        )
        Spacer(modifier = Modifier.height(gu(2)))
        // Mutable so that the checks below can add items; the order of the += calls is the order
        // in which items reach ClickableCardList: remote, favourite, delete favourite, speed,
        // advanced, firmware.
        val items = mutableListOf(
            ClickableCardListItem(title = stringResource(R.string.settings_blindRemote), onClick = onRemote)
        )
        if (isGen2) {
            items += ClickableCardListItem(
                title = stringResource(R.string.blindPreview_setFavoritePosition),
                subtitle = blindFavoritePositionText(blind = blind),
                onClick = onSetFavoritePosition,
            )
            // The delete item is offered only while the blind has a favourite position set.
            if (blind.getHasFavoritePosition()) {
                items += ClickableCardListItem(
                    title = stringResource(R.string.settings_deleteFavoritePosition),
                    onClick = onDeleteFavoritePosition,
                )
            }
            // The subtitle needs both speeds: if either timer or manual is null, speedStatus is
            // null and the item gets a null subtitle.
            val speedStatus = blind.speed.timer?.let { timer ->
                blind.speed.manual?.let { manual ->
                    rememberBlindSpeedStatus(speedTimer = timer.name(context), speedManual = manual.name(context))
                }
            }
            items += ClickableCardListItem(
                title = stringResource(R.string.blindPreview_setBlindSpeed),
                subtitle = speedStatus,
                onClick = onSetBlindSpeed,
            )
        }
        items += ClickableCardListItem(title = stringResource(R.string.settings_advancedTitle), onClick = onAdvancedSettings)
        // Both must hold, e.g. a second generation blind in a build with FIRMWARE_UPDATE off gets
        // no firmware item.
        if (isGen2 && BuildConfig.FIRMWARE_UPDATE) {
            items += ClickableCardListItem(title = stringResource(R.string.firmwareUpdate_title), onClick = onFirmwareUpdate)
        }
        ClickableCardList(items = items)
    }
}
