/*
 * Lists the dialogs the room synchronization screen can show.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

enum class SynchronizeDialog {
    INFO,
    LOW_BATTERY,
    FORCE_ERROR,
    OPTIONAL_ERROR,
    SUCCESS
}
