package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.runtime.Composable
import nl.rendalio.bliss.models.BlindType

internal object ComposableSingletonsBlindNameSettingsScreen {
    internal val lambda1: @Composable () -> Unit = @Composable {
        // Only the blind type is set in the state; saveName and cancel do nothing.
        BlindNameSettingsScreenUI(
            uiState = BlindNameSettingUIState(type = BlindType.Duette),
            saveName = {},
            cancel = {}
        )
    }
}
