/*
 * Holds the limit-adjustment screen's state as one immutable value. Every field has a default, so
 * a new instance has nothing selected, no error or exit flag, and starts at the warning-dialog
 * step.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bluetooth.Device

data class LimitAdjustmentUIState(
    val blind: Blind? = null,
    val device: Device? = null,
    val adjustLimitMode: AdjustLimitMode? = null,
    val flow: SettingLimitsFlowState  = SettingLimitsFlowState.SHOW_WARNING_DIALOG,

    val errorConnecting: Boolean = false,
    val exitProcess: Boolean = false,
)
