/*
 * Runs on a notification: it marks the owner's connection as true, then sends the password, the
 * clock and the status requests in that order.
 */
package nl.rendalio.bliss.presentation.ui.control

import timber.log.Timber

internal class NotificationAction(private val owner: MultiConnectViewModel.DeviceConnection) : () -> Unit {

    override operator fun invoke() {
        owner.connection.postValue(true)
        Timber.i(" ----     Notification!     ----")
        owner.enterPassword("xxxxxx")
        owner.setInternalClock()
        owner.getStatus()
    }
}
