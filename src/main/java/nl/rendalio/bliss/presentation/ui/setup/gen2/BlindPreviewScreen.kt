/*
 * Shows the step of blind setup where a configured blind is previewed, with a card for its name
 * and room and a list of optional settings. The screen function reads the blind, room name and two
 * dialog flags from the view model. It turns taps into navigation or activity launches, and feeds
 * every returned blind back through model.updateBlind so the UI recomposes with it. The stateless
 * UI builds its option subtitles through helpers that format favorite positions and speeds as
 * AnnotatedStrings, with the value parts in bold.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.models.isBottomUp
import nl.rendalio.bliss.models.mapPositionToRelativeShangrilaPosition
import nl.rendalio.bliss.models.mapPositionToShangrilaTiltAngle
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonType
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardList
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardListItem
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.BlindCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameAndRoomScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindSpeedScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.ScanBlindScreenDestination
import nl.rendalio.bliss.presentation.ui.dialogs.AppDialog
import nl.rendalio.bliss.presentation.ui.settings.blinds.LimitActivity
import nl.rendalio.bliss.presentation.ui.settings.blinds.RemoteActivity
import nl.rendalio.bliss.presentation.ui.settings.blinds.TiltActivity
import nl.rendalio.bliss.presentation.util.getIconForBlindType
import nl.rendalio.bliss.presentation.util.name
import nl.rendalio.bliss.presentation.util.toDegree
import nl.rendalio.bliss.presentation.util.toPercent

/**
 * Stateful entry point that connects the view model, the navigation results and the two dialogs to
 * the stateless BlindPreviewUI.
 */
@BlindSetupNavGraph
@Composable
fun BlindPreviewScreen(
    navigator: DestinationsNavigator,
    model: BlindPreviewViewModel = hiltViewModel(),
    blindSpeedResultRecipient: ResultRecipient<BlindSpeedScreenDestination, Blind>,
    blindEditResultRecipient: ResultRecipient<BlindNameAndRoomScreenDestination, Pair<Blind, String>>
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes the
    // screen with the latest blind.
    val blind by model.blind.collectAsStateWithLifecycle()
    val roomName by model.roomName.collectAsStateWithLifecycle()
    val showOpenFabricPopUp by model.showOpenFabricPopUp.collectAsStateWithLifecycle()
    val showLimitPopUp by model.showLimitPopUp.collectAsStateWithLifecycle()

    // The launcher is registered during composition, so it exists before any tap calls launch.
    // Only RESULT_OK results are read; a cancelled activity leaves the blind unchanged.
    val roomControl = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // getSerializableExtra returns an untyped Serializable, so the type check guards the
            // update; a missing extra or one of another type is ignored.
            result?.data?.getSerializableExtra("requestFavoritePositionBlind")?.let {
                if (it is Blind) {
                    model.updateBlind(it)
                }
            }
        }
    }

    // A cancelled speed screen returns early; any other result is treated as a Value that carries
    // the updated blind.
    blindSpeedResultRecipient.onNavResult { result ->
        if (result is NavResult.Canceled) return@onNavResult
        val blind = result as NavResult.Value
        model.updateBlind(blind.value)
    }

    // The editor returns the blind paired with the chosen room name, and both are passed on
    // together so the card shows the new room.
    blindEditResultRecipient.onNavResult { result ->
        if (result is NavResult.Canceled) return@onNavResult
        val blindResult = result as NavResult.Value
        val (blind, room) = blindResult.value
        model.updateBlind(blind, room)
    }

    // The lambdas capture the blind and roomName of the current composition, so each launch uses
    // the latest state. onAddNewBlind pops this screen before opening the scanner, so Back from
    // the scanner skips the preview. onDone finishes the host only when the context is an Activity
    // and does nothing otherwise.
    BlindPreviewUI(
        blind = blind,
        roomName = roomName,
        onNavigationClick = { navigator.navigateUp() },
        onEditBlind = { navigator.navigate(BlindNameAndRoomScreenDestination(blind, mode = ScreenMode.EDIT)) },
        onAddRemote = { context.startActivity(RemoteActivity.newIntentAddRemote(blind, roomName, context)) },
        onSetFavoritePosition = {
            roomControl.launch(
                RoomControlActivity.newIntentSetFavoritePosition(
                    blind,
                    context,
                )
            )
        },
        onSetBlindSpeed = { navigator.navigate(BlindSpeedScreenDestination(blind)) },
        onAddNewBlind = {
            navigator.popBackStack()
            navigator.navigate(ScanBlindScreenDestination)
        },
        onDone = { (context as? Activity)?.finish() },

    )

    // The dialog is composed only while the flag is true. Both buttons report their event to the
    // model, and the positive one also starts the tilt activity for the current blind.
    if (showOpenFabricPopUp) {
        AppDialog(
            negativeButtonText = stringResource(id = R.string.default_cancel),
            positiveButtonText = stringResource(id = R.string.default_ok),
            title = stringResource(id = R.string.openFabric_startFlowAlertTitle),
            description = stringResource(id = R.string.openFabric_startFlowAlertText),
            onNegativeButtonClick = {
                model.onEvent(BlindPreviewEvent.OnOpenFabricDialogNegativeButtonClick)
            },
            onPositiveButtonClick = {
                model.onEvent(BlindPreviewEvent.OnOpenFabricDialogPositiveButtonClick)
                context.startActivity(TiltActivity.newTiltActivityOpen(blind, context))
            },
        )
    }

    // Same pattern as the fabric dialog, but the positive button opens the limit activity to set
    // factory limit positions.
    if (showLimitPopUp) {
        AppDialog(
            title = stringResource(id = R.string.setup_onboardingSetLimitOnBlindTitle),
            description = stringResource(id = R.string.setup_onboardingSetLimitOnBlindMessage),
            negativeButtonText = stringResource(id = R.string.setup_onboardingSetLimitOnBlindNegativeButton),
            positiveButtonText = stringResource(id = R.string.setup_onboardingSetLimitOnBlindPositiveButton),
            onNegativeButtonClick = {
                model.onEvent(BlindPreviewEvent.OnLimitDialogNegativeButtonClick)
            },
            onPositiveButtonClick = {
                model.onEvent(BlindPreviewEvent.OnLimitDialogPositiveButtonClick)
                context.startActivity(LimitActivity.newIntentSetFactoryLimitsPosition(blind, context))
            },
        )
    }
}

/**
 * Stateless layout; every action is hoisted to the caller, so a preview can render it with no-op
 * callbacks.
 */
@Composable
fun BlindPreviewUI(
    blind: Blind,
    roomName: String,
    onNavigationClick: () -> Unit,
    onEditBlind: () -> Unit,
    onAddRemote: () -> Unit,
    onSetFavoritePosition: () -> Unit,
    onSetBlindSpeed: () -> Unit,
    onAddNewBlind: () -> Unit,
    onDone: () -> Unit,
) {
    // Needed only to resolve the display names of the speed values into strings.
    val context = LocalContext.current
    // The speed subtitle exists only when the blind has both a timer speed and a manual speed; if
    // either is null the subtitle is null and the item shows only its title.
    AppScaffoldMediumTopAppBar(
        title = stringResource(R.string.configure_title),
        navigationIcon = R.drawable.ic_close_compose,
        onNavigationClick = onNavigationClick,
        bottomBar = {
            AppButton(
                type = ButtonType.TONAL_BUTTON,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.blindPreview_addNewBlindBtn),
                onClick = onAddNewBlind,
            )
            Spacer(modifier = Modifier.height(gu(2)))
            AppButton(
                text = stringResource(id = R.string.default_done),
                modifier = Modifier.fillMaxWidth(),
                onClick = onDone,
            )
        },
        content = {
            AppText(
                text = stringResource(R.string.blindPreview_blindLabel),
                modifier = Modifier.padding(start = Dimens.LabelStartPadding),
                style = appTextLabel,
            )
            Spacer(modifier = Modifier.height(gu(2)))
            val icon = blind.type.getIconForBlindType()
            val name = blind.name
            BlindCard(
                icon = icon,
                blindName = name,
                roomName = roomName,
                onClick = onEditBlind,
            )
            Spacer(modifier = Modifier.height(gu(4)))
            AppText(
                text = stringResource(R.string.blindPreview_optionsLabel),
                modifier = Modifier.padding(start = Dimens.LabelStartPadding),
                style = appTextLabel,
            )
            Spacer(modifier = Modifier.height(gu(2)))
            val blindSpeedOneTxt = stringResource(id = R.string.blindPreview_connectRemote)
            val blindSpeedTwoTxt = stringResource(id = R.string.blindPreview_setFavoritePosition)
            val favoritePositionText = blindFavoritePositionText(blind = blind)
            val blindSpeedThreeTxt = stringResource(id = R.string.blindPreview_setBlindSpeed)
            val blindSpeedStatusTxt = blind.speed.timer?.let { timeBlindSpeed ->
                blind.speed.manual?.let { manualBlindSpeed ->
                    rememberBlindSpeedStatus(
                        speedTimer = timeBlindSpeed.name(context),
                        speedManual = manualBlindSpeed.name(context),
                    )
                }
            }
            val connectRemoteItem = ClickableCardListItem(
                title = blindSpeedOneTxt,
                onClick = onAddRemote,
            )
            val favoritePositionItem = ClickableCardListItem(
                title = blindSpeedTwoTxt,
                subtitle = favoritePositionText,
                onClick = onSetFavoritePosition,
            )
            val blindSpeedItem = ClickableCardListItem(
                title = blindSpeedThreeTxt,
                subtitle = blindSpeedStatusTxt,
                onClick = onSetBlindSpeed,
            )

            val list = listOf(connectRemoteItem, favoritePositionItem, blindSpeedItem)
            val listOne = listOf(connectRemoteItem)

            if (blind.motorType.generation == MotorTypeGeneration.SECOND) {
                // Second-generation motors get all three options: remote, favorite position and
                // speed.
                ClickableCardList(
                    items = list,
                )
            } else {
                // Any other generation shows only the remote option, so favorite position and
                // speed are not offered.
                ClickableCardList(
                    items = listOne,
                )
            }
        },
    )
}

/**
 * Formats the speed status string and bolds the two speed names inside it.
 */
@Composable
fun rememberBlindSpeedStatus(
    speedTimer: String,
    speedManual: String
): AnnotatedString {
    val statusTxt = stringResource(
        id = R.string.blindPreview_blindSpeedStatus,
        speedTimer,
        speedManual,
    )
    // The styled string is rebuilt only when one of the two names changes.
    return remember(speedTimer, speedManual) {
        AnnotatedString.Builder(statusTxt).run {
            val fontStyle = SpanStyle(fontWeight = FontWeight.Bold)
            // The timer name is searched from the start and the manual name from the end. When
            // both names are equal, for example both "Slow", the two spans land on different
            // occurrences instead of the same one.
            addStyle(
                fontStyle,
                statusTxt.indexOf(speedTimer),
                statusTxt.indexOf(speedTimer) + speedTimer.length,
            )
            addStyle(
                fontStyle,
                statusTxt.lastIndexOf(speedManual),
                statusTxt.lastIndexOf(speedManual) + speedManual.length,
            )
            toAnnotatedString()
        }
    }
}

/**
 * Same bolding technique as the speed status, applied to the top and bottom bar percentages of a
 * double-servo blind.
 */
@Composable
fun rememberBlindDoubleServoFavoritePositions(
    topBarPosition: String,
    bottomBarPosition: String
): AnnotatedString {
    val statusTxt = stringResource(
        R.string.blindPosition_doubleServo,
        topBarPosition,
        bottomBarPosition,
    )
    return remember(topBarPosition, bottomBarPosition) {
        AnnotatedString.Builder(statusTxt).run {
            val fontStyle = SpanStyle(fontWeight = FontWeight.Bold)
            // Searching forward for the top value and backward for the bottom value keeps the two
            // spans apart when both percentages are equal.
            addStyle(
                fontStyle,
                statusTxt.indexOf(topBarPosition),
                statusTxt.indexOf(topBarPosition) + topBarPosition.length,
            )
            addStyle(
                fontStyle,
                statusTxt.lastIndexOf(bottomBarPosition),
                statusTxt.lastIndexOf(bottomBarPosition) + bottomBarPosition.length,
            )
            toAnnotatedString()
        }
    }
}

/**
 * Same technique for one bar position plus a tilt angle, using the venetian position resource.
 */
@Composable
fun rememberBlindWithTiltFavoritePositions(
    barPosition: String,
    tiltAngle: String,
): AnnotatedString {
    val statusTxt = stringResource(
        R.string.blindPosition_venetian,
        barPosition,
        tiltAngle,
    )
    return remember(barPosition, tiltAngle) {
        AnnotatedString.Builder(statusTxt).run {
            val fontStyle = SpanStyle(fontWeight = FontWeight.Bold)
            // As above, the bar position is found from the start and the tilt angle from the end,
            // so identical strings still get separate spans.
            addStyle(
                fontStyle,
                statusTxt.indexOf(barPosition),
                statusTxt.indexOf(barPosition) + barPosition.length,
            )
            addStyle(
                fontStyle,
                statusTxt.lastIndexOf(tiltAngle),
                statusTxt.lastIndexOf(tiltAngle) + tiltAngle.length,
            )
            toAnnotatedString()
        }
    }
}

/**
 * Builds the favorite-position subtitle, choosing the format by servo count and blind type.
 */
@Composable
fun blindFavoritePositionText(
    blind: Blind,
): AnnotatedString {
    // With no favorite stored, the plain "not set" text is returned and none of the position math
    // runs.
    if (!blind.getHasFavoritePosition()) {
        return AnnotatedString(stringResource(R.string.blindPreview_favoriteNotSet))
    }
    val isBottomUp = blind.type.isBottomUp
    val topFP = blind.favoritePositions.find { it.type == BarType.TOP }
    // Bottom-up blinds show the stored top value as is; others show it inverted. For example, a
    // stored 0.25 shows as 0.75 before formatting. A missing TOP entry falls back to 0f.
    val topBarPosition = (if (isBottomUp) topFP?.value else topFP?.value?.let { 1 - it }) ?: 0f
    val topBarPositionTxt = topBarPosition.toPercent(1)

    // Double-servo blinds show both bars, and the early return means the ShangriLa branch below
    // never applies to them.
    if (blind.isDoubleServo()) {
        val bottomFP = blind.favoritePositions.find { it.type == BarType.BOTTOM }
        // The bottom bar value is always inverted, whatever the blind direction. A missing BOTTOM
        // entry gives an empty string rather than a percentage.
        val bottomBarPositionTxt = bottomFP?.value?.let { (1 - it).toPercent(1) } ?: ""
        return rememberBlindDoubleServoFavoritePositions(
            topBarPosition = topBarPositionTxt,
            bottomBarPosition = bottomBarPositionTxt,
        )
    }
    // The inner return exits the function directly, while the else branch yields the result of the
    // if expression; both paths return an AnnotatedString.
    return if (blind.type == BlindType.ShangriLa) {
        // Undoes the display inversion: a blind that is not bottom-up with a stored 0.25 gets
        // topBarPosition 0.75 and barHeight 0.25, the stored value again, before mapping.
        val barHeight = 1 - topBarPosition
        // The mapped relative position is inverted once more so it reads the same way as the other
        // displayed percentages.
        val relativeBarPosition =
            1 - blind.mapPositionToRelativeShangrilaPosition(position = barHeight)
        val relativeBarPositionTxt = relativeBarPosition.toPercent(1)
        // The tilt angle comes from the same bar height, so position and angle describe one stored
        // favorite.
        val tiltAngle = (blind.mapPositionToShangrilaTiltAngle(barHeight)).toDegree()
        return rememberBlindWithTiltFavoritePositions(
            barPosition = relativeBarPositionTxt,
            tiltAngle = tiltAngle,
        )
    } else {
        // All other single-bar types show only the top-bar percentage, without bold styling.
        AnnotatedString(topBarPositionTxt)
    }
}

/**
 * Renders the layout with a sample blind and no-op callbacks, so no view model or navigator is
 * needed.
 */
@AppThemePreviews
@Composable
fun BlindPreviewUIPreview() {
    HDTheme("") {
        BlindPreviewUI(
            blind = Blind(id = "TRISVenetianOne", name = "Name", mac = "aabbcc"),
            roomName = "Bedroom",
            onNavigationClick = {},
            onEditBlind = {},
            onAddRemote = {},
            onSetFavoritePosition = {},
            onSetBlindSpeed = {},
            onAddNewBlind = {},
            onDone = {},
        )
    }
}
