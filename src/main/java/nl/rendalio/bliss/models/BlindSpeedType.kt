package nl.rendalio.bliss.models

/**
 * Two-value tag for manual versus timer movement.
 */
enum class BlindSpeedType {
    MANUAL,
    TIMER
}
