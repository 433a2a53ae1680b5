/*
 * Callback for the precise position confirm button: when invoked, it reads the bound text field
 * states, packs them by blind type and sends them with the blind to the activity's multiViewModel.
 */
package nl.rendalio.bliss.presentation.ui.control

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.hasTilt

class PrecisePositionConfirmLambda(
    private val blind: Blind,
    private val activity: RoomControlActivity,
    private val topBarPositionTextFieldValue: MutableState<Float>,
    private val bottomBarPositionTextFieldValue: MutableState<Float>,
    private val tiltAngleTextFieldValue: MutableState<Int>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Double-servo blinds send both bar positions, whatever their tilt setting.
        val positionData = if (blind.isDoubleServo()) {
            PrecisePositionEventData.BothBarPositions(
                topBarValue = topBarPositionTextFieldValue.value,
                bottomBarValue = bottomBarPositionTextFieldValue.value
            )
        } else {
            // Single-servo blinds send only the top bar value, with the tilt angle added when the
            // blind has tilt; the bottom bar state is not read.
            if (blind.hasTilt) {
                PrecisePositionEventData.SingleBarPositionAndTiltAngle(
                    topBarValue = topBarPositionTextFieldValue.value,
                    tiltAngleValue = tiltAngleTextFieldValue.value
                )
            } else {
                PrecisePositionEventData.SingleBarPosition(
                    value = topBarPositionTextFieldValue.value,
                )
            }
        }
        activity.multiViewModel.onEvent(
            event = MultiConnectEvent.PreciseInputConfirmButtonClick(
                blind = blind,
                precisePositionEventData = positionData
            )
        )
    }
}
