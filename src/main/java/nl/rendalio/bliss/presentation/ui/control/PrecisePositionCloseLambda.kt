/*
 * No-argument callback that reports a close-button click on the precise position input to the
 * activity's multiViewModel.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlin.jvm.internal.Lambda

class PrecisePositionCloseLambda(
    private val activity: RoomControlActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.multiViewModel.onEvent(
            event = MultiConnectEvent.PreciseInputCloseButtonClick
        )
    }
}
