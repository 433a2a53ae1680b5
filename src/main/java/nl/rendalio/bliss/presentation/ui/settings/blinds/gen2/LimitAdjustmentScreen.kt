/*
 * Runs the screen where the user jogs a blind to a new open or close limit and saves it, for each
 * of the seven AdjustLimitMode cases. LimitAdjustmentScreen collects the view model's uiState and
 * picks its texts from viewModel.limitMode. Depending on the flow state, it lays a dialog or a
 * status bottom sheet over the stateless AdjustOpenLimitUI. AdjustOpenLimitUI and
 * AdjustLimitButtons only forward taps and presses to the view model. Leaving is a two-step
 * handshake: back press, the Exit button and the screen stopping all call exitCommand, but
 * navigation happens only when the state later reports errorConnecting or exitProcess.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppCircularProgressIndicator
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.BackPressHandler
import nl.rendalio.bliss.presentation.ui.designsystem.ButtonType
import nl.rendalio.bliss.presentation.ui.designsystem.IconPosition
import nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet.AppBottomSheet
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.dialogs.AppDialog
import nl.rendalio.bliss.presentation.ui.setup.gen2.AppScaffoldMediumTopAppBar
import nl.rendalio.bliss.presentation.util.DisposableEffectWithLifecycle
import nl.rendalio.bliss.presentation.util.onTouchEvent

/**
 * Entry point of the destination. It reads uiState.value during composition, so every new state
 * recomposes it, and it decides which dialog or sheet to show from uiState.value.flow alone. The
 * blind name and limit mode are read straight from the view model on each composition rather than
 * from uiState.
 */
@BlindSettingsNavGraph
@Composable
fun LimitAdjustmentScreen(
    navigator: DestinationsNavigator,
    viewModel: LimitAdjustmentViewModel = hiltViewModel(),
) {
    // Ui States
    val uiState = viewModel.uiState.collectAsState()

    // The sheet cannot be swiped away by the user
    val sheetState = rememberModalBottomSheetState(
        confirmValueChange = { it != SheetValue.Hidden },
    )
    // Only the Lifecycle object is used, and only as a key for the LaunchedEffect that hides a
    // leftover sheet.
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // SheetState.hide is a suspend function, so the sheet's dismiss callback needs a scope tied to
    // this composition to run it.
    val coroutineScope = rememberCoroutineScope()
    // Checked on every recomposition, but navigateUp is requested only once while the flag stays
    // set, before this screen leaves composition.
    if (uiState.value.errorConnecting || uiState.value.exitProcess) {
        LaunchedEffect(Unit) {
            // Error and user exit end the same way: this destination is popped, and this is the
            // only place the screen navigates.
            navigator.navigateUp()
        }
    }

    // System back does not pop the screen directly; it only sends the exit command, and the screen
    // leaves when the view model sets errorConnecting or exitProcess.
    BackPressHandler {
        viewModel.exitCommand()
    }

    // When the lifecycle owner stops, the screen sends the same exit command as a back press.
    DisposableEffectWithLifecycle(
        onStop = {
            viewModel.exitCommand()
        },
    )

    // define Strings
    val title = when (viewModel.limitMode) {
        // Both LOWER_RAIL modes and both TOP_DOWN_TYPE_3800 modes share the lower-rail title, and
        // only UPPER_RAIL_CLOSE gets the upper-rail one. Each of these `when` expressions has no
        // else, so a new AdjustLimitMode value fails to compile until every mapping here handles
        // it.
        AdjustLimitMode.SINGLE_ROLLER_OPEN -> stringResource(R.string.settings_adjustOpenLimit)
        AdjustLimitMode.SINGLE_ROLLER_CLOSE -> stringResource(R.string.settings_adjustCloseLimit)
        AdjustLimitMode.LOWER_RAIL_OPEN -> stringResource(R.string.settings_advancedLowerRailLimit)
        AdjustLimitMode.LOWER_RAIL_CLOSE -> stringResource(R.string.settings_advancedLowerRailLimit)
        AdjustLimitMode.UPPER_RAIL_CLOSE -> stringResource(R.string.settings_advancedUpperRailLimit)
        AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE -> stringResource(R.string.settings_advancedLowerRailLimit)
        AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN -> stringResource(R.string.settings_advancedLowerRailLimit)
    }
    // Groups the seven modes by direction only. The result heads the connecting and auto-move
    // bottom sheet.
    val openCloseTitle = when (viewModel.limitMode) {
        AdjustLimitMode.SINGLE_ROLLER_OPEN,
        AdjustLimitMode.LOWER_RAIL_OPEN,
        AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN,
        -> stringResource(R.string.settings_adjustOpenLimit)

        AdjustLimitMode.SINGLE_ROLLER_CLOSE,
        AdjustLimitMode.LOWER_RAIL_CLOSE,
        AdjustLimitMode.UPPER_RAIL_CLOSE,
        AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE,
        -> stringResource(R.string.settings_adjustCloseLimit)
    }
    // Single roller and TOP_DOWN_TYPE_3800 modes share the generic open or close instruction,
    // while each rail mode gets its own text. The result is the body text under processTitle.
    val moveDescription = when (viewModel.limitMode) {
        AdjustLimitMode.SINGLE_ROLLER_OPEN,
        AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN,
        -> stringResource(R.string.limitAdjustment_moveBlindToDesiredOpenPosition)

        AdjustLimitMode.SINGLE_ROLLER_CLOSE,
        AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE,
        -> stringResource(R.string.limitAdjustment_moveBlindToDesiredClosePosition)

        AdjustLimitMode.LOWER_RAIL_OPEN -> stringResource(R.string.limitAdjustment_moveBlindToDesiredLowerOpenPosition)
        AdjustLimitMode.LOWER_RAIL_CLOSE -> stringResource(R.string.limitAdjustment_moveBlindToDesiredLowerClosePosition)
        AdjustLimitMode.UPPER_RAIL_CLOSE -> stringResource(R.string.limitAdjustment_moveBlindToDesiredNewUpperClosePosition)
    }
    // Used only as the body of the automatic-movement dialog. The single roller and
    // TOP_DOWN_TYPE_3800 modes reuse the lower-rail texts, for example SINGLE_ROLLER_CLOSE maps to
    // autoMoveLowerRailClose.
    val autoMoveText = when (viewModel.limitMode) {
        AdjustLimitMode.SINGLE_ROLLER_OPEN -> stringResource(R.string.limitAdjustment_autoMoveLowerRailOpen)
        AdjustLimitMode.SINGLE_ROLLER_CLOSE -> stringResource(R.string.limitAdjustment_autoMoveLowerRailClose)
        AdjustLimitMode.LOWER_RAIL_OPEN -> stringResource(R.string.limitAdjustment_autoMoveLowerRailOpen)
        AdjustLimitMode.LOWER_RAIL_CLOSE -> stringResource(R.string.limitAdjustment_autoMoveLowerRailClose)
        AdjustLimitMode.UPPER_RAIL_CLOSE -> stringResource(R.string.limitAdjustment_autoMoveUpperRailClose)
        AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE -> stringResource(R.string.limitAdjustment_autoMoveLowerRailClose)
        AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN -> stringResource(R.string.limitAdjustment_autoMoveLowerRailOpen)
    }
    // Gives the same string per mode as openCloseTitle, spelled out case by case. It is shown as
    // the bold heading above moveDescription.
    val processTitle = when (viewModel.limitMode) {
        AdjustLimitMode.SINGLE_ROLLER_OPEN -> stringResource(R.string.settings_adjustOpenLimit)
        AdjustLimitMode.SINGLE_ROLLER_CLOSE -> stringResource(R.string.settings_adjustCloseLimit)
        AdjustLimitMode.LOWER_RAIL_OPEN -> stringResource(R.string.settings_adjustOpenLimit)
        AdjustLimitMode.LOWER_RAIL_CLOSE -> stringResource(R.string.settings_adjustCloseLimit)
        AdjustLimitMode.UPPER_RAIL_CLOSE -> stringResource(R.string.settings_adjustCloseLimit)
        AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE -> stringResource(R.string.settings_adjustCloseLimit)
        AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN -> stringResource(R.string.settings_adjustOpenLimit)
    }

    // Dialogs
    when (uiState.value.flow) {
        // The dialog is rebuilt from state, so it stays up for as long as flow equals
        // SHOW_WARNING_DIALOG; OK hands control to changeFlowState.
        SettingLimitsFlowState.SHOW_WARNING_DIALOG -> {
            // Warning dialog
            AppDialog(
                title = stringResource(id = R.string.limits_warningTitle),
                description = stringResource(id = R.string.limitAdjustment_observeBlindDescription),
                positiveButtonText = stringResource(id = R.string.default_ok),
                onPositiveButtonClick = {
                    viewModel.changeFlowState()
                },
            )
        }

        // Continue goes through changeFlowState like the warning dialog. Exit calls exitProcess,
        // unlike the other exit paths on this screen, which call exitCommand.
        SettingLimitsFlowState.SHOW_AUTO_MOVEMENT_DIALOG -> {
            // Warning Auto Movement dialog
            AppDialog(
                title = stringResource(id = R.string.limitAdjustment_automaticMovement),
                description = autoMoveText,
                negativeButtonText = stringResource(id = R.string.default_exit),
                positiveButtonText = stringResource(id = R.string.default_continu),
                onPositiveButtonClick = {
                    viewModel.changeFlowState()
                },
                onNegativeButtonClick = {
                    viewModel.exitProcess()
                },
            )
        }

        // Both busy states share one sheet and differ only in the heading and body inside the
        // card. For example, a blind named Kitchen gives a heading of the sheetMessage string, a
        // space, then Kitchen.
        SettingLimitsFlowState.CONNECTING_TO_BLIND,
        SettingLimitsFlowState.MOVE_TO_FULL_POSITION,
        -> {
            // Declared without a value. Each branch below assigns both, and the compiler checks
            // that before they are used.
            val sheetTitle: String
            val description: String
            if (uiState.value.flow == SettingLimitsFlowState.CONNECTING_TO_BLIND) {
                sheetTitle =
                    stringResource(R.string.limitAdjustment_sheetMessage) + " " + viewModel.blind.name
                description = stringResource(R.string.manual_connectingMsg)
            } else {
                sheetTitle = stringResource(R.string.limitAdjustment_automaticMovement)
                description =
                    stringResource(R.string.limitAdjustment_autoMoveSheetDescription)
            }
            // The trailing lambda is onDismiss; the sheet itself shows openCloseTitle next to a
            // spinner.
            StatusBottomSheet(
                title = openCloseTitle,
                descriptionTitle = sheetTitle,
                description = description,
                sheetState = sheetState,
            ) {
                // This hide only runs on a dismiss request; the sheet state still refuses any
                // swipe to Hidden.
                coroutineScope.launch {
                    sheetState.hide()
                }
            }
        }

        else -> {
            // In every other flow state, the remembered sheet state can still read visible after
            // StatusBottomSheet has left composition, so it is hidden here. The keys do not change
            // between flow updates, so while this branch stays composed the hide is launched once.
            if (sheetState.isVisible) {
                LaunchedEffect(key1 = viewModel, key2 = lifecycle) {
                    sheetState.hide()
                }
            }
        }
    }

    // Always composed underneath any dialog or sheet. Save calls confirmLimit and the top-bar Exit
    // calls exitCommand.
    AdjustOpenLimitUI(
        title = title,
        adjustingProcessTitle = processTitle,
        adjustingProcessDescription = moveDescription,
        blindName = viewModel.blind.name,
        limitMode = viewModel.limitMode,
        onStepUpClick = { viewModel.moveStepUp() },
        onUpClick = { viewModel.moveUp() },
        onStepDownClick = { viewModel.moveStepDown() },
        onDownClick = { viewModel.moveDown() },
        onStopClick = { viewModel.stopMoving() },
        onSaveClick = { viewModel.confirmLimit() },
        onExitClicked = { viewModel.exitCommand() },
    )
}

/**
 * Stateless layout used for every limit mode. It holds no state of its own and only passes the
 * given strings and callbacks to the scaffold and buttons.
 */
@Composable
fun AdjustOpenLimitUI(
    title: String,
    adjustingProcessTitle: String,
    adjustingProcessDescription: String,
    blindName: String,
    limitMode: AdjustLimitMode,
    onStepUpClick: () -> Unit,
    onUpClick: () -> Unit,
    onStepDownClick: () -> Unit,
    onDownClick: () -> Unit,
    onStopClick: () -> Unit,
    onSaveClick: () -> Unit,
    onExitClicked: () -> Unit,
) {
    // The top bar's back arrow is turned off, so the on-screen ways out are the Exit action and
    // Save in the bottom bar.
    AppScaffoldMediumTopAppBar(
        title = title,
        showBackButton = false,
        bottomBar = {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.limitAdjustment_saveBlind),
                onClick = onSaveClick,
            )
        },
        topBarActions = {
            AppButton(
                modifier = Modifier.padding(end = gu(4)),
                text = stringResource(id = R.string.default_exit),
                type = ButtonType.TEXT_BUTTON,
                onClick = { onExitClicked() },
            )
        },
    ) {
        // The heading comes from processTitle and the body below from moveDescription, so both
        // change with the limit mode.
        AppText(
            modifier = Modifier.padding(vertical = gu(2)),
            text = adjustingProcessTitle,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.W700,
            ),
        )
        AppText(
            text = adjustingProcessDescription,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.W400,
                lineHeight = 20.sp,
            ),
        )
        Spacer(modifier = Modifier.height(gu(4)))
        // The mode is passed down only so the buttons can drop the continuous-move controls.
        AdjustLimitButtons(
            blindName = blindName,
            limitMode = limitMode,
            onStepUpClick = onStepUpClick,
            onUpClick = onUpClick,
            onStepDownClick = onStepDownClick,
            onDownClick = onDownClick,
            onStopClick = onStopClick,
        )
    }
}

/**
 * Builds a card with two rows. The left button in each row steps once per click, and the right one
 * moves for as long as it is held. In LOWER_RAIL_OPEN only the step buttons are built, so each
 * one, having weight 1 and no sibling, fills its whole row instead of half.
 */
@Composable
fun AdjustLimitButtons(
    blindName: String,
    limitMode: AdjustLimitMode,
    onStepUpClick: () -> Unit,
    onUpClick: () -> Unit,
    onStepDownClick: () -> Unit,
    onDownClick: () -> Unit,
    onStopClick: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(gu(4)),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(Dimens.LabelStartPadding),
        ) {
            AppText(
                text = blindName,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Bold,
                ),
            )
            AppText(
                text = stringResource(R.string.limitAdjustment_helpText),
                style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 20.sp),
            )
            Spacer(modifier = Modifier.height(gu()))
            // With both buttons present, each weight of 1 takes an equal share of the width left
            // after the LabelStartPadding gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.LabelStartPadding),
                verticalAlignment = Alignment.Top,
            ) {
                // Step Up uses a plain onClick, so each tap issues exactly one moveStepUp call and
                // nothing is sent on release.
                AppButton(
                    modifier = Modifier.weight(1f),
                    type = ButtonType.BUTTON,
                    text = stringResource(id = R.string.limits_stepUp),
                    onClick = onStepUpClick,
                    icon = R.drawable.ic_blindopen,
                    iconPosition = IconPosition.TOP,
                )
                // Leaving this out in LOWER_RAIL_OPEN limits that mode to step moves upward.
                if (limitMode != AdjustLimitMode.LOWER_RAIL_OPEN) {
                    // Moves while pressed, stops on release
                    AppButton(
                        modifier = Modifier
                            .weight(1f)
                            .onTouchEvent(onUpClick, onStopClick),
                        type = ButtonType.BUTTON,
                        text = stringResource(id = R.string.default_up),
                        icon = R.drawable.ic_blindup_bottombar,
                        iconPosition = IconPosition.TOP,
                    )
                }
            }
            Spacer(modifier = Modifier.height(Dimens.LabelStartPadding))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.LabelStartPadding),
                verticalAlignment = Alignment.Top,
            ) {
                // Step Down works like Step Up: one moveStepDown call per tap.
                AppButton(
                    modifier = Modifier.weight(1f),
                    type = ButtonType.BUTTON,
                    text = stringResource(id = R.string.limits_stepDown),
                    icon = R.drawable.ic_blindclose,
                    iconPosition = IconPosition.TOP,
                    onClick = onStepDownClick,
                )
                // The same check hides continuous Down in LOWER_RAIL_OPEN. A press sends moveDown
                // and the release sends stopMoving.
                if (limitMode != AdjustLimitMode.LOWER_RAIL_OPEN) {
                    // Moves while pressed, stops on release
                    AppButton(
                        modifier = Modifier
                            .weight(1f)
                            .onTouchEvent(onDownClick, onStopClick),
                        type = ButtonType.BUTTON,
                        text = stringResource(id = R.string.default_down),
                        icon = R.drawable.ic_blinddown_bottombar,
                        iconPosition = IconPosition.TOP,
                    )
                }
            }
        }
    }
}

/**
 * Reusable status sheet: a spinner beside the title, then a rounded card holding a smaller heading
 * and its body text. The spinner is always shown, and the caller decides through onDismiss what a
 * dismiss request does with the sheet state.
 */
@Composable
fun StatusBottomSheet(
    title: String,
    descriptionTitle: String,
    description: String,
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // The caller's sheetState controls visibility; here it comes from LimitAdjustmentScreen, which
    // blocks swiping it to Hidden.
    AppBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismiss,
    ) {
        Column {
            // Status Title
            Row(
                modifier = Modifier.padding(gu(4)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppCircularProgressIndicator()
                Spacer(modifier = Modifier.width(gu(2)))
                AppText(
                    text = title,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.W700,
                    ),
                )
            }

            // Status Details
            Surface(
                modifier = Modifier
                    .padding(
                        start = Dimens.ColumnItemsStartPadding,
                        end = Dimens.ColumnItemsStartPadding,
                    )
                    .fillMaxWidth(),
                shape = RoundedCornerShape(gu(4)),
                color = MaterialTheme.colorScheme.surfaceContainerLowest,
            ) {
                // The card's inner padding is added on top of the card's own side padding, so the
                // text sits inset from the sheet edges twice.
                Column(modifier = Modifier.padding(gu(4))) {
                    AppText(
                        text = descriptionTitle,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    AppText(
                        text = description,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

@DefaultPreview
@Composable
fun LimitAdjustmentScreenPreview() {
    HDTheme("") {
    }
}
