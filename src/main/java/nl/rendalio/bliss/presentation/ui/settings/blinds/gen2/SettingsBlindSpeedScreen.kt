/*
 * Shows the speed settings for one blind through BlindSpeedUI, passing it the view model, theme
 * flag and callbacks. A pending choice, pairing a speed type with an option, is kept in remembered
 * state that BlindSpeedUI reads and sets. The apply callback writes that option into the blind's
 * manual or timer speed, saves it, then clears the choice. Leaving returns the blind to the caller
 * as a result.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlin.Pair

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindSpeedOptions
import nl.rendalio.bliss.models.BlindSpeedType
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.designsystem.theme.LocalIsDarkTheme
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindSpeedUI

@Destination(navArgsDelegate = SettingsNavArgs::class)
@BlindSettingsNavGraph
@Composable
fun SettingsBlindSpeedScreen(
    resultNavigator: ResultBackNavigator<Blind>,
    model: MultiConnectViewModel = hiltViewModel(),
    blind: Blind,
) {
    val context = LocalContext.current
    // Destructured into value and setter; null means no option is pending.
    val (selectedOption, onSelectOption) = remember { mutableStateOf<Pair<BlindSpeedType, BlindSpeedOptions>?>(null) }
    val isDarkTheme = LocalIsDarkTheme.current

    // System back returns the blind too, so the caller gets it by either way out.
    BackHandler { resultNavigator.navigateBack(blind) }
    BlindSpeedUI(
        model,
        isDarkTheme,
        {
            resultNavigator.navigateBack(blind)
        },
        {
            // Opens the room control activity with a list holding only this blind.
            context.startActivity(
                RoomControlActivity.newIntentMultiBlinds(
                    blinds = listOf(blind),
                    context
                )
            )
        },
        blind,
        {
            // Nothing is written or saved when no option is pending.
            selectedOption?.let {
                when(it.first){
                    BlindSpeedType.MANUAL -> {
                        // The blind is changed in place before saving, so the object later sent
                        // back carries the new speed.
                        blind.speed.manual = it.second
                        model.saveBlind(blind)

                    }
                    BlindSpeedType.TIMER -> {
                        blind.speed.timer = it.second
                        model.saveBlind(blind)

                    }
                }
            }
            // Cleared in every case, so a second apply does nothing until a new option is chosen.
            onSelectOption(null)

        },
        selectedOption,
        onSelectOption
    )
}
