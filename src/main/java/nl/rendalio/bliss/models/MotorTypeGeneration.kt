/*
 * The two hardware generations a motor model is grouped into.
 */
package nl.rendalio.bliss.models

enum class MotorTypeGeneration {
    FIRST,
    SECOND
}
