/*
 * Brands a motor model can belong to, with an UNKNOWN fallback.
 */
package nl.rendalio.bliss.models

enum class MotorTypeBrand {
    BLISS,
    TUISS,
    UNKNOWN,
}
