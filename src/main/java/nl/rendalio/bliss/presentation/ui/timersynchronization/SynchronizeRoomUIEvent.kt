/*
 * Lists the user actions the synchronization screen reports: starting the sync, three kinds of
 * retry, and continuing past the low-battery dialog.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

sealed class SynchronizeRoomUIEvent {
    object StartSynchronizing : SynchronizeRoomUIEvent()

    object OnRetryOptionalErrorClick : SynchronizeRoomUIEvent()
    object OnRetryForceErrorClick : SynchronizeRoomUIEvent()
    object OnRetryConnectingClick : SynchronizeRoomUIEvent()

    object OnLowBatteryDialogContinueClick : SynchronizeRoomUIEvent()
}
