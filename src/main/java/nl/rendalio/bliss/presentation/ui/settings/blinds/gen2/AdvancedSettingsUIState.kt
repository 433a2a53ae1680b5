/*
 * Read-only state for an advanced settings view: an optional device plus flags that all default to
 * false, so a no-argument instance is the starting state.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import nl.rendalio.bluetooth.Device

data class AdvancedSettingsUIState(
    val device: Device? = null,
    val processCompleted: Boolean = false,
    val shouldReset: Boolean = false,
    val errorConnecting: Boolean = false,
    val exitProcess: Boolean = false,
    val blindRemoved: Boolean = false,
    val showDeleteConfirmDialog: Boolean = false,
    val resetBlindSheetVisible: Boolean = false,
)
