/*
 * Lets the user choose a timer speed and a manual speed for one blind, sending the chosen command
 * through a bottom sheet before the choice is stored. BlindSpeedScreen holds the pending choice as
 * a (speed type, option) pair and passes it to BlindSpeedUI. BlindSpeedUI turns taps into that
 * pair and opens the sheet. When the sheet reports success, the screen writes the option into
 * blind.speed and saves the blind through MultiConnectViewModel. Dismissing the sheet clears the
 * pair, and leaving the screen hands the blind back as the navigation result.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindSpeedOptions
import nl.rendalio.bliss.models.BlindSpeedType
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.CheckBoxListItem
import nl.rendalio.bliss.presentation.ui.designsystem.CheckBoxList
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.appTextSubLabel
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.designsystem.theme.LocalIsDarkTheme
import nl.rendalio.bliss.presentation.util.icon
import nl.rendalio.bliss.presentation.util.name

/**
 * Destination that owns the pending speed choice and applies it to the blind only after the sheet
 * confirms the command succeeded.
 */
@Destination
@BlindSetupNavGraph
@Composable
fun BlindSpeedScreen(
    resultNavigator: ResultBackNavigator<Blind>,
    multiViewModel: MultiConnectViewModel = hiltViewModel(),
    blind: Blind
) {
    val context = LocalContext.current

    // Pending choice; null means no command sheet is shown. The destructured setter replaces the
    // pair, and the new value is read on the next recomposition.
    val (setting, settingUpdated) = remember {
        mutableStateOf<Pair<BlindSpeedType, BlindSpeedOptions>?>(null)
    }

    val isDarkTheme = LocalIsDarkTheme.current

    // System back returns the same blind instance. Successful changes mutate it in place, so the
    // caller receives the updated speeds.
    BackHandler {
        resultNavigator.navigateBack(blind)
    }

    BlindSpeedUI(
        multiViewModel = multiViewModel,
        isDarkTheme = isDarkTheme,
        onNavigationClick = {
            resultNavigator.navigateBack(blind)
        },
        onCheckSpeed = { context.startActivity(RoomControlActivity.newIntentMultiBlinds(listOf(blind), context)) },
        blind = blind,
        onBlindSpeedChangeSuccess = {
            setting?.let {
                // Copies the chosen option into the field matching its type, so a timer choice
                // leaves the manual speed unchanged and the reverse.
                when (it.first) {
                    BlindSpeedType.MANUAL -> blind.speed.manual = it.second
                    BlindSpeedType.TIMER -> blind.speed.timer = it.second
                    else -> {}
                }
                // The blind is persisted only after it has been mutated; the pending choice is
                // then cleared whether or not one was set.
                multiViewModel.saveBlind(blind)
            }
            settingUpdated(null)
        },
        nextCommand = setting,
        onSelectCommand = {
            settingUpdated(it)
        }
    )
}

/**
 * Renders both speed lists and the command sheet, reporting choices upward through onSelectCommand
 * instead of holding them.
 */
@Composable
fun BlindSpeedUI(
    multiViewModel: MultiConnectViewModel = hiltViewModel(),
    isDarkTheme: Boolean,
    onNavigationClick: () -> Unit,
    onCheckSpeed: () -> Unit,
    blind: Blind,
    onBlindSpeedChangeSuccess: () -> Unit,
    nextCommand: Pair<BlindSpeedType, BlindSpeedOptions>?,
    onSelectCommand: (Pair<BlindSpeedType, BlindSpeedOptions>?) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Every proposed value change is rejected, which blocks gesture-driven changes such as swiping
    // the sheet away.
    val sheetState = rememberModalBottomSheetState(
        confirmValueChange = {
            false
        },
    )

    /**
     * In case blind speed changes from updates
     */
    val timerString = blind.speed.timer
    // Keyed on the stored timer option, so the list is rebuilt and the check mark moves when that
    // speed changes.
    val timerSpeeds: List<CheckBoxListItem> = remember(timerString) {
        // One item per enum value in declaration order, with only the stored option checked. The
        // item index therefore equals the option's position in values().
        BlindSpeedOptions.values().map {
            CheckBoxListItem(
                it.name(context),
                blind.speed.timer == it,
                leadingIcon = it.icon(isDarkTheme)
            )
        }
    }
    val manualString = blind.speed.manual
    // Same construction as the timer list, keyed on and checked against the manual speed instead.
    val manualSpeeds: List<CheckBoxListItem> = remember(manualString) {
        BlindSpeedOptions.values().map {
            CheckBoxListItem(
                it.name(context),
                blind.speed.manual == it,
                leadingIcon = it.icon(isDarkTheme)
            )
        }
    }

    AppScaffoldMediumTopAppBar(
        title = stringResource(R.string.setSpeed_title),
        navigationIcon = R.drawable.ic_back_compose,
        onNavigationClick = onNavigationClick,
        bottomBar = {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.setSpeed_checkSpeed),
                onClick = onCheckSpeed
            )
        }
    ) {
        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(R.string.setSpeed_timerSpeed),
            style = appTextLabel
        )
        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(R.string.settings_timerSpeedDescription),
            style = appTextSubLabel
        )
        Spacer(Modifier.height(gu(2)))
        CheckBoxList(items = timerSpeeds) {
            // The tapped index maps back to the option through the same values() order, for
            // example index 0 gives the first declared option.
            onSelectCommand(Pair(BlindSpeedType.TIMER, BlindSpeedOptions.values()[it]))
            // show() suspends while the sheet animates, so it runs in the composition's coroutine
            // scope.
            scope.launch {
                sheetState.show()
            }
        }
        Spacer(Modifier.height(gu(4)))
        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(R.string.setSpeed_manualSpeed),
            style = appTextLabel
        )
        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(R.string.settings_manualSpeedDescription),
            style = appTextSubLabel
        )
        Spacer(Modifier.height(gu(2)))
        // Manual counterpart of the timer list; a tap sets a MANUAL pair and opens the same sheet.
        CheckBoxList(items = manualSpeeds) {
            onSelectCommand(Pair(BlindSpeedType.MANUAL, BlindSpeedOptions.values()[it]))
            scope.launch {
                sheetState.show()
            }
        }
        // The sheet exists only while a choice is pending, so clearing the pair removes it from
        // composition.
        if (nextCommand != null) {
            val msg = stringResource(id = R.string.drawer_settingSpeedHeader)
            val ok = stringResource(id = R.string.drawer_settingSpeedTitle)
            /**
             * Finds the byte command based on the current selected speed type and value
             */
            val byte = when (nextCommand.first) {
                BlindSpeedType.MANUAL ->
                    nextCommand.second.manualCommand
                BlindSpeedType.TIMER ->
                    nextCommand.second.timerCommand
            }
            // The sheet receives the selected command and a one-blind list; its success and
            // dismiss callbacks lead back to the screen's save and clear logic.
            BlindSettingsBottomSheet(
                multiViewModel = multiViewModel,
                sheetState = sheetState,
                command = byte,
                header = msg,
                statusTitle = ok,
                blinds = listOf(blind),
                onSuccess = onBlindSpeedChangeSuccess,
                onDismiss = {
                    onSelectCommand(null)
                }
            )
        }
    }
}

@Preview
@Composable
fun BlindSpeedUIPreview() {
    // Preview renders only the theme wrapper with empty content.
    HDTheme("") {}
}
