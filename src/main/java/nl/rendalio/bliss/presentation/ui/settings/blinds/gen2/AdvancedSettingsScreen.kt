/*
 * Shows the advanced settings for one blind: a limit-adjustment section that depends on the motor
 * and blind type, and a section for removing the blind. AdvancedSettingsScreen reads the blind and
 * a UI state flow from a Hilt view model. It turns each click into either an Activity launch or a
 * navigation to the limit adjustment destination with an AdjustLimitMode. It also owns the delete
 * flow: confirmation dialog, status bottom sheet, and finishing the Activity once the state
 * reports the blind removed. AdvancedSettingsScreenUI and the Get*Options composables are
 * stateless and only render cards that call the callbacks they are given.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import android.app.Activity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardList
import nl.rendalio.bliss.presentation.ui.designsystem.ClickableCardListItem
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.destinations.LimitAdjustmentScreenDestination
import nl.rendalio.bliss.presentation.ui.dialogs.AppDialog
import nl.rendalio.bliss.presentation.ui.settings.blinds.LimitActivity
import nl.rendalio.bliss.presentation.ui.settings.blinds.TiltActivity
import nl.rendalio.bliss.presentation.ui.setup.gen2.AppScaffoldMediumTopAppBar

/**
 * Screen-level composable that wires view model state to the stateless UI. Every limit destination
 * receives the same model.blind, and only the AdjustLimitMode differs. Removal is a state round
 * trip: the dialog flags are set through showConfirmationDialog, and deletion progress comes back
 * through uiState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@BlindSettingsNavGraph
@Destination
@Composable
fun AdvancedSettingsScreen(
    navigator: DestinationsNavigator,
    model: AdvancedSettingsScreenViewModel = hiltViewModel(),
) {

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made while the screen is in the background show up when it returns.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The trailing lambda fills the confirmValueChange parameter; returning false rejects the
    // sheet value changes it is asked to confirm, such as a user swiping the sheet away.
    val sheetState = rememberModalBottomSheetState { false }
    // Captured during composition because the click lambdas below run outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    // Scope tied to this composition: coroutines launched here are cancelled when the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Runs during composition, so finish() is called on every recomposition while blindRemoved
    // stays true; the safe cast makes it do nothing when the context is not an Activity.
    if (state.blindRemoved) {
        (LocalContext.current as? Activity)?.finish()
    }

    // Gen1 actions start separate Activities through the captured context; all other limit actions
    // stay in the navigation graph.
    AdvancedSettingsScreenUI(
        blind = model.blind,
        onGen1LimitsAdjustmentClicked = {
            context.startActivity(
                LimitActivity.newIntentSetFactoryLimitsPosition(
                    model.blind, context
                )
            )
        },
        onSetFabricOpenPositionClicked = {
            context.startActivity(
                TiltActivity.newTiltActivityOpen(model.blind, context)
            )
        },
        onAdjustOpenLimit = {
            navigator.navigate(
                LimitAdjustmentScreenDestination(model.blind, AdjustLimitMode.SINGLE_ROLLER_OPEN)
            )
        },
        onAdjustCloseLimit = {
            navigator.navigate(
                LimitAdjustmentScreenDestination(model.blind, AdjustLimitMode.SINGLE_ROLLER_CLOSE)
            )
        },
        onLowerRailOpenAdjustmentClicked = {
            navigator.navigate(
                LimitAdjustmentScreenDestination(model.blind, AdjustLimitMode.LOWER_RAIL_OPEN)
            )
        },
        onLowerRailCloseAdjustmentClicked = {
            navigator.navigate(
                LimitAdjustmentScreenDestination(model.blind, AdjustLimitMode.LOWER_RAIL_CLOSE)
            )
        },
        onUpperRailCloseAdjustmentClicked = {
            navigator.navigate(
                LimitAdjustmentScreenDestination(model.blind, AdjustLimitMode.UPPER_RAIL_CLOSE)
            )
        },
        onTopDownOpen3800AdjustmentClicked = {
            navigator.navigate(
                LimitAdjustmentScreenDestination(model.blind, AdjustLimitMode.TOP_DOWN_TYPE_3800_OPEN)
            )
        },
        onTopDownClose3800AdjustmentClicked = {
            navigator.navigate(
                LimitAdjustmentScreenDestination(
                    model.blind, AdjustLimitMode.TOP_DOWN_TYPE_3800_CLOSE
                )
            )
        },
        onRemoveBlindClicked = {
            model.showConfirmationDialog(show = true, shouldReset = false)
        },
        onRemoveAndResetBlindClicked = {
            model.showConfirmationDialog(show = true, shouldReset = true)
        },
        onNavigationClicked = { navigator.navigateUp() }
    )

    // One dialog serves both removal paths; shouldReset, set by whichever card was tapped, only
    // changes the title here, while the description and buttons stay the same.
    if (state.showDeleteConfirmDialog) {

        val dialogTitle: String = if (state.shouldReset) {
            stringResource(id = R.string.settings_advancedResetAlertTitle)
        } else {
            stringResource(id = R.string.settings_advancedDeleteBtn)
        }

        AppDialog(
            true,
            title = dialogTitle,
            description = stringResource(id = R.string.settings_blindUnpairWarningMessage),
            negativeButtonText = stringResource(id = R.string.default_cancel),
            positiveButtonText = stringResource(id = R.string.default_ok),
            onPositiveButtonClick = {
                coroutineScope.launch {
                    // Keep the status sheet up for 15 seconds before hiding it
                    delay(15000)
                    // Reached only if the scope is still alive after the delay; if the Activity
                    // finishes first, the coroutine is cancelled and neither the hide nor
                    // resetDeleteState runs.
                    sheetState.hide()
                    // Clears the delete-related UI state after the sheet has been hidden, which is
                    // why it comes second in this coroutine.
                    model.resetDeleteState()
                }
                model.deleteBlind()
            },
            onNegativeButtonClick = { model.showConfirmationDialog(show = false, shouldReset = false) }
        )
    }

    // Hidden once blindRemoved is true, so the sheet does not linger while the Activity is
    // finishing.
    if (state.resetBlindSheetVisible && !state.blindRemoved) {
        // The dismiss handler re-shows the sheet, so the user cannot dismiss it; only the delayed
        // hide in the positive-button coroutine closes it.
        StatusBottomSheet(
            title = stringResource(
                id = R.string.settings_advancedDeleteBlindStatusSheetTitle, model.blind.name
            ),
            descriptionTitle = stringResource(id = R.string.settings_advancedDeleteBlindStatusSheetMessage),
            description = "",
            sheetState = sheetState,
            onDismiss = {
                coroutineScope.launch { sheetState.show() }
            })
    }
}

/**
 * Stateless layout: everything it shows derives from the blind, and every action goes out through
 * a callback, which lets the preview below render it with no-op lambdas.
 */
@Composable
fun AdvancedSettingsScreenUI(
    blind: Blind,
    onGen1LimitsAdjustmentClicked: () -> Unit,
    onSetFabricOpenPositionClicked: () -> Unit,
    onAdjustOpenLimit: () -> Unit,
    onAdjustCloseLimit: () -> Unit,
    onLowerRailOpenAdjustmentClicked: () -> Unit,
    onLowerRailCloseAdjustmentClicked: () -> Unit,
    onUpperRailCloseAdjustmentClicked: () -> Unit,
    onTopDownOpen3800AdjustmentClicked: () -> Unit,
    onTopDownClose3800AdjustmentClicked: () -> Unit,
    onRemoveBlindClicked: () -> Unit,
    onRemoveAndResetBlindClicked: () -> Unit,
    onNavigationClicked: () -> Unit,
) {

    AppScaffoldMediumTopAppBar(
        title = stringResource(id = R.string.settings_advancedTitle),
        onNavigationClick = onNavigationClicked
    ) {

        // Branches are checked in order and the first match wins, so the order matters.
        when {
            // Checked first, so any first-generation motor gets the gen1 options even if it is an
            // HD3800 or a DoubleRoller.
            blind.motorType.generation == MotorTypeGeneration.FIRST -> {
                GetGen1LimitsSettingsOptions(
                    blind.type == BlindType.DoubleRoller,
                    onGen1LimitsAdjustmentClicked,
                    onSetFabricOpenPositionClicked
                )
            }

            // Reached for HD3800 only when its generation is not FIRST. Example: an HD3800
            // PlisseTopDown gets the single list wired to the 3800 top-down callbacks, while an
            // HD3800 of any other blind type gets the lower/upper rail lists.
            blind.motorType == MotorType.HD3800 -> {

                if (
                    blind.type == BlindType.PlisseTopDown || blind.type == BlindType.DuetteTopDown
                ) {
                    // Reuses the single-servo layout but routes to the TOP_DOWN_TYPE_3800 modes
                    // instead of the SINGLE_ROLLER ones.
                    GetSingleServoGen2LimitsSettingsOptions(
                        title = stringResource(id = R.string.settings_advancedHeaderLimits),
                        onAdjustOpenLimit = onTopDownOpen3800AdjustmentClicked,
                        onAdjustCloseLimit = onTopDownClose3800AdjustmentClicked
                    )
                } else {
                    GetDoubleServoLimitsSettingsOptions(
                        onLowerRailOpenAdjustmentClicked = onLowerRailOpenAdjustmentClicked,
                        onLowerRailCloseAdjustmentClicked = onLowerRailCloseAdjustmentClicked,
                        onUpperRailCloseAdjustmentClicked = onUpperRailCloseAdjustmentClicked
                    )
                }
            }

            // Remaining second-generation motors get single open/close limits, except DoubleRoller
            // and ShangriLa blinds, which fall through to the else branch and show no limit
            // section.
            blind.motorType.generation == MotorTypeGeneration.SECOND && blind.type != BlindType.DoubleRoller && blind.type != BlindType.ShangriLa -> {
                GetSingleServoGen2LimitsSettingsOptions(
                    title = stringResource(id = R.string.settings_advancedHeaderLimits),
                    onAdjustOpenLimit = onAdjustOpenLimit,
                    onAdjustCloseLimit = onAdjustCloseLimit
                )
            }

            else -> {
                // No-Op
            }
        }

        // The blind section below is always rendered, whatever limit branch was chosen above.
        Spacer(modifier = Modifier.height(gu(2)))

        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(id = R.string.settings_blindTitle),
            style = appTextLabel
        )

        Spacer(modifier = Modifier.height(gu(2)))

        // Both removal cards use the theme's error color. They differ only in which callback they
        // fire, and so in the shouldReset value the screen passes on.
        AppCard(
            title = stringResource(id = R.string.settings_advancedDeleteBtn),
            titleColor = MaterialTheme.colorScheme.error,
            onClick = onRemoveBlindClicked,
        )

        Spacer(modifier = Modifier.height(gu(2)))

        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(id = R.string.settings_advancedDeleteText),
            style = MaterialTheme.typography.bodyMedium
        )

        // Larger gap than the surrounding gu(2) spacers, separating the plain delete option from
        // the delete-and-reset option.
        Spacer(modifier = Modifier.height(gu(6)))

        AppCard(
            title = stringResource(id = R.string.settings_advancedResetAlertTitle),
            titleColor = MaterialTheme.colorScheme.error,
            onClick = onRemoveAndResetBlindClicked,
        )

        Spacer(modifier = Modifier.height(gu(2)))

        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(id = R.string.settings_advancedDeleteAlertMessage),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Gen1 limits section. isDoubleRoller decides between a two-entry list and a single branded card.
 */
@Composable
fun GetGen1LimitsSettingsOptions(
    isDoubleRoller: Boolean = false,
    onNewLimitsClicked: () -> Unit,
    onSetFabricOpenPosition: () -> Unit,
) {
    AppText(
        modifier = Modifier.padding(start = Dimens.LabelStartPadding),
        text = stringResource(id = R.string.settings_advancedHeaderLimits),
        style = appTextLabel
    )

    Spacer(modifier = Modifier.height(gu(2)))

    // Double rollers also get a fabric-open-position entry, which the screen maps to the
    // TiltActivity launch.
    if (isDoubleRoller) {
        ClickableCardList(items = listOf(
            ClickableCardListItem(
                title = stringResource(id = R.string.settings_advancedLimitBtn),
                onClick = onNewLimitsClicked
            ),
            ClickableCardListItem(
                title = stringResource(id = R.string.settings_openFabricDialogTitle),
                onClick = onSetFabricOpenPosition
            )
        ))
    } else {
        // Unspecified tint keeps the vector drawable's own colors instead of applying the icon
        // content color; the empty contentDescription gives accessibility services no label for
        // it.
        AppCard(title = stringResource(id = R.string.settings_advancedLimitBtn),
            trailingContent = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_advanced_settings_gen1_hd_logo),
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            },
            shape = RoundedCornerShape(10.dp),
            onClick = onNewLimitsClicked)
    }
}

/**
 * Two-entry open/close list under a caller-supplied header. It is shared by standard gen2 blinds
 * and HD3800 top-down blinds, which differ only in the callbacks passed in.
 */
@Composable
fun GetSingleServoGen2LimitsSettingsOptions(
    title: String, onAdjustOpenLimit: () -> Unit, onAdjustCloseLimit: () -> Unit
) {

    AppText(
        modifier = Modifier.padding(start = Dimens.LabelStartPadding), text = title, style = appTextLabel
    )

    Spacer(modifier = Modifier.height(gu(2)))

    ClickableCardList(
        items = listOf(
            ClickableCardListItem(
                title = stringResource(id = R.string.settings_adjustOpenLimit),
                onClick = onAdjustOpenLimit
            ),
            ClickableCardListItem(
                title = stringResource(id = R.string.settings_adjustCloseLimit),
                onClick = onAdjustCloseLimit
            )
        )
    )
}

/**
 * Two-rail layout: the lower rail offers open and close adjustment, while the upper rail offers
 * close only, so it takes three callbacks.
 */
@Composable
fun GetDoubleServoLimitsSettingsOptions(
    onLowerRailOpenAdjustmentClicked: () -> Unit,
    onLowerRailCloseAdjustmentClicked: () -> Unit,
    onUpperRailCloseAdjustmentClicked: () -> Unit,
) {

    AppText(
        modifier = Modifier.padding(start = Dimens.LabelStartPadding),
        text = stringResource(id = R.string.settings_advancedLowerRailLimit),
        style = appTextLabel
    )

    Spacer(modifier = Modifier.height(gu(2)))

    ClickableCardList(
        items = listOf(
            ClickableCardListItem(
                title = stringResource(id = R.string.settings_adjustOpenLimit),
                onClick = onLowerRailOpenAdjustmentClicked
            ),
            ClickableCardListItem(
                title = stringResource(id = R.string.settings_adjustCloseLimit),
                onClick = onLowerRailCloseAdjustmentClicked
            ),
        )
    )

    Spacer(modifier = Modifier.height(gu(2)))

    AppText(
        modifier = Modifier.padding(start = Dimens.LabelStartPadding),
        text = stringResource(id = R.string.settings_advancedUpperRailLimit),
        style = appTextLabel
    )

    Spacer(modifier = Modifier.height(gu(2)))

    ClickableCardList(
        items = listOf(
            ClickableCardListItem(
                title = stringResource(id = R.string.settings_adjustCloseLimit),
                onClick = onUpperRailCloseAdjustmentClicked
            )
        )
    )
}

/**
 * Design-time preview that renders only the stateless UI with empty callbacks, so no view model or
 * navigator is needed.
 */
@Composable
@Preview(showBackground = true)
private fun AdvancedSettingsUIPreview() {
    HDTheme(dealerTheme = "") {
        // A default Blind has an UNKNOWN motor type, which counts as first generation.
        AdvancedSettingsScreenUI(
            blind = Blind(
                id = "0A000000020D1234",
                name = "Kitchen Blind",
            ),
            onGen1LimitsAdjustmentClicked = {},
            onSetFabricOpenPositionClicked = {},
            onAdjustOpenLimit = {},
            onAdjustCloseLimit = {},
            onLowerRailOpenAdjustmentClicked = {},
            onLowerRailCloseAdjustmentClicked = {},
            onUpperRailCloseAdjustmentClicked = {},
            onTopDownOpen3800AdjustmentClicked = {},
            onTopDownClose3800AdjustmentClicked = {},
            onRemoveBlindClicked = {},
            onRemoveAndResetBlindClicked = {},
            onNavigationClicked = {}
        )
    }
}
