/*
 * Four button styles selected by value, from plain text to tonal.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

enum class ButtonType {
    TEXT_BUTTON,
    BUTTON,
    OUTLINED_BUTTON,
    TONAL_BUTTON
}
