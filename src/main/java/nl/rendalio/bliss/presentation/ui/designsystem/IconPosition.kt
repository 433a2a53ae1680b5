/*
 * Four placement values, start, top, end and bottom, for an icon.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

enum class IconPosition {
    START,
    TOP,
    END,
    BOTTOM,
}
