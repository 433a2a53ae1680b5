/*
 * Tells a screen whether it edits an existing item or creates one.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

enum class ScreenMode {
    EDIT,
    CREATE,
}
