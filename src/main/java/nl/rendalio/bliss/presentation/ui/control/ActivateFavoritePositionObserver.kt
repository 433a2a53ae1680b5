/*
 * Turns a single-use boolean event into exactly one activateFavoritePosition call on the
 * connection it was built with, and only when the event is still unconsumed and consume() yields
 * true.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlin.jvm.internal.Lambda
import nl.rendalio.bliss.presentation.util.SingleEvent

/**
 * Activates the favorite position once per event; consume() prevents repeats on redelivery.
 */
class ActivateFavoritePositionObserver(
    private val devCon: MultiConnectViewModel.DeviceConnection,
    ) : Lambda<Unit>(1), Function1<SingleEvent<Boolean>, Unit> {
    override fun invoke(it: SingleEvent<Boolean>) {
        if(!it.consumed && it.consume() == true) {
            devCon.activateFavoritePosition()
        }
    }
}
