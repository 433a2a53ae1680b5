/*
 * Names the stages of a limit-setting flow, warning dialog through setting limits.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

enum class SettingLimitsFlowState {
    SHOW_WARNING_DIALOG,
    SHOW_AUTO_MOVEMENT_DIALOG,
    CONNECTING_TO_BLIND,
    MOVE_TO_FULL_POSITION,
    SETTING_LIMITS,
}
