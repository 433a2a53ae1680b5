/*
 * Small helpers: a hook that runs only when the receiver is null, rounding a float away from zero,
 * and a whole-number test.
 */
package nl.rendalio.bliss.domain.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun <T> T.guard(block: (T) -> Unit): T {
    if (this == null) block(this)
    return this
}

/**
 * Works from the float's decimal string, so 0.5004f with 3 decimals becomes 0.501, because UP
 * rounds away from zero.
 */
fun Float.roundToNumberOfDecimals(decimals: Int): Float =
    BigDecimal(this.toString()).setScale(decimals, RoundingMode.UP).toFloat()

fun Float.isWhole() = this % 1 == 0f
