/*
 * Keeps one composable lambda that renders BlindSettingsScreenUI for a sample blind named "Blind
 * Name" with an HD3800 motor, in a room called "Room Name", with every callback doing nothing.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.runtime.Composable
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.MotorType

internal object ComposableSingletonsBlindSettingsScreen {
    internal val lambda1: @Composable () -> Unit = @Composable {
        BlindSettingsScreenUI(
            blind = Blind(
                name = "Blind Name",
                motorType = MotorType.HD3800
            ),
            roomName = "Room Name",
            onNavigationClick = {},
            onEditName = {},
            onRemote = {},
            onSetFavoritePosition = {},
            onDeleteFavoritePosition = {},
            onSetBlindSpeed = {},
            onAdvancedSettings = {},
            onFirmwareUpdate = {}
        )
    }
}
