/*
 * Holds the speed option for manual and for timer moves, defaulting to FAST and SLOW.
 */
package nl.rendalio.bliss.models

import java.io.Serializable

data class BlindSpeed(
    var manual: BlindSpeedOptions? = BlindSpeedOptions.FAST,
    var timer: BlindSpeedOptions? = BlindSpeedOptions.SLOW
) : Serializable
