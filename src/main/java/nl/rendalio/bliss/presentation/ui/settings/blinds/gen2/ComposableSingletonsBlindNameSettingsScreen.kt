package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.runtime.Composable
import nl.rendalio.bliss.models.BlindType

internal object ComposableSingletonsBlindNameSettingsScreen {
    internal val lambda1: @Composable () -> Unit = @Composable {
        // Only the blind type is set in the state; the callbacks do nothing.
        BlindNameSettingsScreenUI(
            uiState = BlindNameSettingUIState(blindType = BlindType.Duette),
            onEvent = {},
            onNavigationClicked = {}
        )
    }
}
