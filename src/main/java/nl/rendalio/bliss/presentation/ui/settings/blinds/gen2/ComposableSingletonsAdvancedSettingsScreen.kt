/*
 * Holds two composable lambdas as fields of one internal object, so each is built once and reused
 * wherever it is referenced. One draws the chevron drawable as a Material 3 icon. The other
 * renders AdvancedSettingsScreenUI for a fixed sample blind with every callback empty, so tapping
 * any option changes nothing.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.presentation.R

internal object ComposableSingletonsAdvancedSettingsScreen {
    internal val lambda1: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_compose),
            contentDescription = ""
        )
    }
    internal val lambda2: @Composable () -> Unit = @Composable {
        // The sample pairs the DuetteTDBU type with an HD3800 motor, and all other Blind fields
        // take their constructor defaults.
        AdvancedSettingsScreenUI(
            blind = Blind(
                type = BlindType.DuetteTDBU,
                motorType = MotorType.HD3800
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
