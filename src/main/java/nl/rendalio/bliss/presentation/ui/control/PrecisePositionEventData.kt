/*
 * A closed family of position payloads, so a when over them can be exhaustive; bar positions are
 * floats and the tilt angle is an integer.
 */
package nl.rendalio.bliss.presentation.ui.control

sealed class PrecisePositionEventData {

    data class BothBarPositions(val topBarValue: Float, val bottomBarValue: Float) :
        PrecisePositionEventData()

    data class SingleBarPosition(val value: Float) :
        PrecisePositionEventData()

    data class SingleBarPositionAndTiltAngle(val topBarValue: Float, val tiltAngleValue: Int) :
        PrecisePositionEventData()
}
