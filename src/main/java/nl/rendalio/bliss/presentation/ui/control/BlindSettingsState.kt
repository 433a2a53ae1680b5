/*
 * Enum with five constants; their declaration order fixes each ordinal, so reordering them changes
 * any ordinal-based comparison.
 */
package nl.rendalio.bliss.presentation.ui.control

enum class BlindSettingsState {
    INITIAL, CONNECTING, SENDING_COMMAND, TIMEOUT, COMPLETED
}
