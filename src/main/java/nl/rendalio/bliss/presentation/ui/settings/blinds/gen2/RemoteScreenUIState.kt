/*
 * Immutable state for the remote screen, holding the device, deletion and connection-error flags,
 * and dialog visibility, all empty or false by default.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import nl.rendalio.bluetooth.Device

data class RemoteScreenUIState(
    val device: Device? = null,
    val deleteRemote: Boolean = false,
    val errorConnecting: Boolean = false,
    val deleteRemoteDialogVisible: Boolean = false,
)
