/*
 * Names four bar kinds, TOP, BOTTOM, BOTH and TILT, with no fields or behaviour.
 */
package nl.rendalio.bliss.models

enum class BarType
{
    TOP,
    BOTTOM,
    BOTH,
    TILT;
}
