/*
 * Applies each new tilt angle to the window slider and its label, and stores it in the activity
 * intent under the TILT name. For ShangriLa blinds, a positive angle also writes the TOP extra
 * with the position derived from that angle.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlin.jvm.internal.Lambda
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.mapShangrilaTiltAngleToPosition
import nl.rendalio.bliss.presentation.databinding.ActivityRoomcontrolBinding

/**
 * Tilt angle observer. It updates the slider and label, and keeps the activity intent in sync with
 * the latest tilt.
 */
class TiltAngleObserver(
    private val binding: ActivityRoomcontrolBinding,
    private val activity: RoomControlActivity,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(it: Int) {
        binding.roomWindowSb.setTiltAngle(it,true)
        // The label shows the raw integer angle without units.
        binding.tiltBarProgressTv.text = it.toString()

        // sync the new tiltAngle value into the intent
        activity.intent.putExtra(BarType.TILT.name, it)

        if(binding.roomWindowSb.blind.type == BlindType.ShangriLa){
            // For ShangriLa a positive tilt also sets the TOP extra to the position derived from
            // the angle. Tilt 0 leaves the previous TOP value unchanged.
            if(it > 0) {
                // Negative angles are skipped too, not only zero, so they never change the TOP
                // extra.
                val relativePositionForTiltSlider =
                    binding.roomWindowSb.blind.mapShangrilaTiltAngleToPosition(it)
                activity.intent.putExtra(BarType.TOP.name, relativePositionForTiltSlider)
            }
        }
    }
}
