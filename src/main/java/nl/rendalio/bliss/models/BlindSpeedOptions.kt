/*
 * Ties each speed option to the byte command sent for a manual move and the one sent for a timer
 * move.
 */
package nl.rendalio.bliss.models

enum class BlindSpeedOptions(val manualCommand: ByteArray, val timerCommand: ByteArray) {
    SLOW(BlissCommands.gen2SlowSpeedManual, BlissCommands.gen2SlowSpeedTimer),
    COMFORT(BlissCommands.gen2ComfortSpeedManual, BlissCommands.gen2ComfortSpeedTimer),
    FAST(BlissCommands.gen2NormalSpeedManual, BlissCommands.gen2NormalSpeedTimer)
}
