/*
 * Closed set of remote-deletion actions: pressing delete, and cancelling or confirming the dialog
 * that follows it.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

sealed class RemoteScreenUIEvent {
    object OnDeleteRemoteClick : RemoteScreenUIEvent()
    object OnDeleteRemoteDialogCancelClick : RemoteScreenUIEvent()
    object OnDeleteRemoteDialogConfirmClick : RemoteScreenUIEvent()
}
