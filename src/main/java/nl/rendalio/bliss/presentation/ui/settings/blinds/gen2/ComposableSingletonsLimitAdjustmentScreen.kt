/*
 * Keeps one composable lambda that renders AdjustOpenLimitUI in LOWER_RAIL_OPEN mode with literal
 * texts and a literal blind name. Its step, move, stop, save and exit callbacks all do nothing.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLimitAdjustmentScreen {
    internal val lambda1: @Composable () -> Unit = @Composable {
        AdjustOpenLimitUI(
            title = "Title",
            adjustingProcessTitle = "Subtitle",
            adjustingProcessDescription = "TEST",
            blindName = "Name",
            limitMode = AdjustLimitMode.LOWER_RAIL_OPEN,
            onStepUpClick = { },
            onUpClick = { },
            onStepDownClick = { },
            onDownClick = { },
            onStopClick = {},
            onSaveClick = {},
            onExitClicked = {})
    }
}
