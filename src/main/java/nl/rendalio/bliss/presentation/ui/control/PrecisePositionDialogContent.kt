/*
 * Renders a dialog for setting exact positions of one connected blind, shown only while the shared
 * view model's showPrecisePositionDialog flag is true. Live values from the device connection are
 * observed as LiveData, multiplied by 100 for percent display, and copied into saveable editable
 * states. Those same MutableState objects are handed to handler objects built by the private
 * factory functions at the bottom, so the plus, minus, edit and confirm handlers share one set of
 * values. A double-servo blind gets a second card for its bottom bar; otherwise a tilt card
 * appears only if the blind has tilt.
 */
package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.hasTilt
import nl.rendalio.bliss.models.maxTiltAngle
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.BaseAlertDialog
import nl.rendalio.bliss.presentation.ui.designsystem.PrecisePositionCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Holds the activity and device connection so that invoke can be called as a composable; each
 * instance renders the dialog for one blind.
 */
class PrecisePositionDialogContent(private val activity: RoomControlActivity, private val devCon: MultiConnectViewModel.DeviceConnection) {

    @Composable
    operator fun invoke() {
        // Observed here rather than passed in, so the dialog recomposes when the view model
        // changes the flag.
        val showPrecisePositionDialog = activity.multiViewModel.showPrecisePositionDialog.observeAsState()
        val blind = devCon.blind
        // Shared by the three onValueChange handlers; it uses remember, not rememberSaveable, so
        // it starts again at false after a configuration change.
        val textFieldClicked = remember { mutableStateOf(false) }

        // A null value before the first emission falls back to 0; a live 0.5 becomes 50.0.
        val topBarPosition = devCon.position.observeAsState().value?.times(100) ?: 0.0f
        val bottomBarPosition = devCon.bottomBarPosition.observeAsState().value?.times(100) ?: 0.0f
        val tiltAngle = devCon.tiltAngle.observeAsState()

        // Keyed on the live value: when the device reports a new position, the edited value is
        // dropped and re-seeded from it, so typed input survives recomposition and rotation only
        // until the next live update.
        val topBarPositionTextFieldValue = rememberSaveable(topBarPosition) { mutableStateOf(topBarPosition) }
        val bottomBarPositionTextFieldValue = rememberSaveable(bottomBarPosition) { mutableStateOf(bottomBarPosition) }
        // Tilt stays an integer angle; the key is the raw nullable value, and null seeds the state
        // with 0.
        val tiltAngleTextFieldValue = rememberSaveable(tiltAngle.value) { mutableStateOf(tiltAngle.value ?: 0) }

        // Any value other than true, including null before the first emission, renders nothing.
        if (showPrecisePositionDialog.value == true) {
            // Dismissing and tapping close each get their own handler instance, built from the
            // same activity.
            BaseAlertDialog(
                title = stringResource(R.string.manual_precisePositionDialog_title),
                positiveButtonText = stringResource(R.string.default_confirm),
                onDismissRequest = hidePrecisePositionDialog(activity),
                onCloseClick = hidePrecisePositionDialog(activity),
                closeVisible = true,
                onPositiveButtonClick = confirmPrecisePosition(blind, activity, topBarPositionTextFieldValue, bottomBarPositionTextFieldValue, tiltAngleTextFieldValue)
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // A single-servo blind has one bar, so its card is labelled as the position of
                    // the whole blind.
                    val topBarPositionLabel = if (blind.isDoubleServo())
                        stringResource(R.string.manual_precisePositionDialog_topPositionLabel)
                    else
                        stringResource(R.string.manual_precisePositionDialog_blindPositionLabel)
                    // The top card's handlers also receive the tilt and bottom states, so they can
                    // reach all three values that confirm will read.
                    PrecisePositionCard(
                        modifier = Modifier.fillMaxWidth(),
                        title = topBarPositionLabel,
                        minValue = 0f,
                        maxValue = 100f,
                        value = topBarPositionTextFieldValue.value,
                        onValueChange = topPositionValueChange(activity, blind, textFieldClicked, tiltAngleTextFieldValue, bottomBarPositionTextFieldValue, topBarPositionTextFieldValue),
                        onMinusClick = topPositionMinusClick(activity, blind, topBarPositionTextFieldValue, tiltAngleTextFieldValue, bottomBarPositionTextFieldValue),
                        onPlusClick = topPositionPlusClick(activity, blind, topBarPositionTextFieldValue, tiltAngleTextFieldValue, bottomBarPositionTextFieldValue),
                        suffix = "%"
                    )
                    // Double-servo takes precedence, so such a blind never shows the tilt card
                    // even when hasTilt is true.
                    if (blind.isDoubleServo()) {
                        Spacer(modifier = Modifier.height(gu(4)))
                        PrecisePositionCard(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.manual_precisePositionDialog_bottomPositionLabel),
                            minValue = 0f,
                            maxValue = 100f,
                            value = bottomBarPositionTextFieldValue.value,
                            onValueChange = bottomPositionValueChange(activity, textFieldClicked, topBarPositionTextFieldValue, bottomBarPositionTextFieldValue),
                            onMinusClick = bottomPositionMinusClick(activity, bottomBarPositionTextFieldValue, topBarPositionTextFieldValue),
                            onPlusClick = bottomPositionPlusClick(activity, bottomBarPositionTextFieldValue, topBarPositionTextFieldValue),
                            suffix = "%"
                        )
                    } else if (blind.hasTilt) {
                        Spacer(modifier = Modifier.height(gu(4)))
                        // The range ends at the blind type's maxTiltAngle, and the integer tilt
                        // state is passed to the card as a float.
                        PrecisePositionCard(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.manual_precisePositionDialog_tiltPositionLabel),
                            minValue = 0f,
                            maxValue = blind.type.maxTiltAngle.toFloat(),
                            value = tiltAngleTextFieldValue.value.toFloat(),
                            onValueChange = tiltAngleValueChange(activity, blind, textFieldClicked, topBarPositionTextFieldValue, tiltAngleTextFieldValue),
                            onMinusClick = tiltAngleMinusClick(activity, blind, tiltAngleTextFieldValue, topBarPositionTextFieldValue),
                            onPlusClick = tiltAnglePlusClick(activity, blind, tiltAngleTextFieldValue, topBarPositionTextFieldValue),
                            suffix = "°"
                        )
                    }
                    // Leaves a trailing gap below the last card, whichever cards were shown.
                    Spacer(modifier = Modifier.height(gu(4)))
                }
            }
        }
    }
}

/**
 * Entry point for callers. It builds a new content object on each composition and invokes it at
 * once.
 */
@Composable
internal fun precisePositionContent(activity: RoomControlActivity, devCon: MultiConnectViewModel.DeviceConnection) =
    PrecisePositionDialogContent(activity, devCon)()

/**
 * Each factory below only constructs a handler object. Passing the MutableState objects rather
 * than their current values lets the handler read and write the live state when it runs.
 */
private fun hidePrecisePositionDialog(activity: RoomControlActivity) = PrecisePositionCloseLambda(activity)

/**
 * Receives all three states, including bottom and tilt even when their cards are hidden for this
 * blind.
 */
private fun confirmPrecisePosition(
    blind: Blind,
    activity: RoomControlActivity,
    topBarPositionTextFieldValue: MutableState<Float>,
    bottomBarPositionTextFieldValue: MutableState<Float>,
    tiltAngleTextFieldValue: MutableState<Int>
) = PrecisePositionConfirmLambda(blind, activity, topBarPositionTextFieldValue, bottomBarPositionTextFieldValue, tiltAngleTextFieldValue)

/**
 * Of the three value-change factories, only this one and the tilt one pass the blind along. All
 * arguments are forwarded in the order they are declared.
 */
private fun topPositionValueChange(
    activity: RoomControlActivity,
    blind: Blind,
    textFieldClicked: MutableState<Boolean>,
    tiltAngleTextFieldValue: MutableState<Int>,
    bottomBarPositionTextFieldValue: MutableState<Float>,
    topBarPositionTextFieldValue: MutableState<Float>
) = PrecisePositionChanged(activity, blind, textFieldClicked, tiltAngleTextFieldValue, bottomBarPositionTextFieldValue, topBarPositionTextFieldValue)

/**
 * Forwards the top state first, then tilt, then bottom. The top plus factory below uses the same
 * order.
 */
private fun topPositionMinusClick(
    activity: RoomControlActivity,
    blind: Blind,
    topBarPositionTextFieldValue: MutableState<Float>,
    tiltAngleTextFieldValue: MutableState<Int>,
    bottomBarPositionTextFieldValue: MutableState<Float>
) = PrecisePositionMinusTop(activity, blind, topBarPositionTextFieldValue, tiltAngleTextFieldValue, bottomBarPositionTextFieldValue)

private fun topPositionPlusClick(
    activity: RoomControlActivity,
    blind: Blind,
    topBarPositionTextFieldValue: MutableState<Float>,
    tiltAngleTextFieldValue: MutableState<Int>,
    bottomBarPositionTextFieldValue: MutableState<Float>
) = PrecisePositionPlusTop(activity, blind, topBarPositionTextFieldValue, tiltAngleTextFieldValue, bottomBarPositionTextFieldValue)

/**
 * Built only inside the double-servo branch and given no blind. It receives the top state
 * alongside the bottom one.
 */
private fun bottomPositionValueChange(
    activity: RoomControlActivity,
    textFieldClicked: MutableState<Boolean>,
    topBarPositionTextFieldValue: MutableState<Float>,
    bottomBarPositionTextFieldValue: MutableState<Float>
) = PrecisePositionFieldChangedBottom(activity, textFieldClicked, topBarPositionTextFieldValue, bottomBarPositionTextFieldValue)

/**
 * The bottom minus and plus factories pass the bottom state before the top, the reverse of the
 * bottom value-change factory's order.
 */
private fun bottomPositionMinusClick(
    activity: RoomControlActivity,
    bottomBarPositionTextFieldValue: MutableState<Float>,
    topBarPositionTextFieldValue: MutableState<Float>
) = PrecisePositionMinusBottom(activity, bottomBarPositionTextFieldValue, topBarPositionTextFieldValue)

private fun bottomPositionPlusClick(
    activity: RoomControlActivity,
    bottomBarPositionTextFieldValue: MutableState<Float>,
    topBarPositionTextFieldValue: MutableState<Float>
) = PrecisePositionPlusBottom(activity, bottomBarPositionTextFieldValue, topBarPositionTextFieldValue)

/**
 * Tilt handlers are built only when the blind is not double-servo and has tilt; each also receives
 * the top-position state.
 */
private fun tiltAngleValueChange(
    activity: RoomControlActivity,
    blind: Blind,
    textFieldClicked: MutableState<Boolean>,
    topBarPositionTextFieldValue: MutableState<Float>,
    tiltAngleTextFieldValue: MutableState<Int>
) = TiltAngleFieldChanged(activity, blind, textFieldClicked, topBarPositionTextFieldValue, tiltAngleTextFieldValue)

/**
 * The tilt state comes before the top state here and in the plus factory below, the reverse of the
 * tilt value-change factory's order.
 */
private fun tiltAngleMinusClick(
    activity: RoomControlActivity,
    blind: Blind,
    tiltAngleTextFieldValue: MutableState<Int>,
    topBarPositionTextFieldValue: MutableState<Float>
) = TiltAngleMinus(activity, blind, tiltAngleTextFieldValue, topBarPositionTextFieldValue)

private fun tiltAnglePlusClick(
    activity: RoomControlActivity,
    blind: Blind,
    tiltAngleTextFieldValue: MutableState<Int>,
    topBarPositionTextFieldValue: MutableState<Float>
) = TiltAnglePlus(activity, blind, tiltAngleTextFieldValue, topBarPositionTextFieldValue)
