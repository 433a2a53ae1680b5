package nl.rendalio.bliss.models

/**
 * False for a null blind, a missing motor type or a motor that is not second generation; ShangriLa
 * counts here but not for hasTiltAngle.
 */
val Blind?.hasTilt: Boolean
    get() = this != null && motorType?.let { getGeneration(it) } == MotorTypeGeneration.SECOND && type in listOf(
        BlindType.ShangriLa,
        BlindType.Venetian,
        BlindType.VerticalVenetian
    )

val Blind?.hasTiltAngle: Boolean
    get() = this != null && motorType?.let { getGeneration(it) } == MotorTypeGeneration.SECOND && type in listOf(
        BlindType.Venetian,
        BlindType.VerticalVenetian,
    )

fun Blind.isMotorDirectionInverse() = motorType == MotorType.HD1300 && isBottomUp(type)

/**
 * Inverse of the tilt mapping: tilt 0 maps to tiltOpen and the maximum tilt angle maps to 0.
 */
fun Blind.mapShangrilaTiltAngleToPosition(tiltAngle: Int) =
    tiltOpen * (getMaxTiltAngle(type) - tiltAngle) / getMaxTiltAngle(type)

fun Blind.mapPositionToShangrilaTiltAngle(position: Float): Int {
    val clampedPosition = position.coerceIn(0f, 1f)
    // The division below needs a non-zero tiltOpen; out-of-range positions are clamped first, so
    // 1.5 acts as 1.
    require(tiltOpen != 0f) { "tiltOpen cannot be 0." }
    return when {
        // Positions at or above tiltOpen mean slats fully open, angle 0; with tiltOpen 0.4 and a
        // maximum of 180, position 0.2 gives 90.
        clampedPosition < tiltOpen -> {
            (getMaxTiltAngle(type) * (1 - clampedPosition / tiltOpen)).toInt()
        }

        else -> 0
    }
}

fun Blind.mapPositionToRelativeShangrilaPosition(position: Float): Float {
    val range = motorType.getRange()
    val clampedPosition = position.coerceIn(0f, 1f)
    // A tiltOpen of 1 would divide by zero below
    require(tiltOpen * range != range) { "tiltOpen cannot be $range." }
    return when {
        // Rescales the span above tiltOpen to 0..1; with tiltOpen 0.4, position 0.7 gives 0.5.
        clampedPosition > tiltOpen -> (clampedPosition - tiltOpen) / (1 - tiltOpen)
        else -> 0f
    }
}

fun Blind.mapRelativeShangrilaPositionToAbsolutePosition(position: Float): Float {
    val clampedPosition = position.coerceIn(0f, 1f)
    // Maps 0..1 back into tiltOpen..1, the reverse of the relative mapping.
    return clampedPosition * (1 - tiltOpen) + tiltOpen
}
