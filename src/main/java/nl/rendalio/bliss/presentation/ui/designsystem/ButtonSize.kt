/*
 * Sizes a button can take, a default one or a smaller one.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

enum class ButtonSize {
    DEFAULT,
    SMALL
}
