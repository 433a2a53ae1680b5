/*
 * Two stateless helpers: one turns a clock-time string into today's Calendar, the other hands
 * progress formatting to toPercent.
 */
package nl.rendalio.bliss.presentation.util

import java.util.Calendar

object Utils {

    /**
     * Today at the given "HH:mm" or "HH:mm:ss" time.
     */
    fun parseTime(time: String): Calendar {
        // For example, "07:30" gives hour 7, minute 30 and second 0 on today's date; a part that
        // is not a number throws NumberFormatException.
        val parts = time.split(":").map { it.trim().toInt() }
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, parts[0])
            set(Calendar.MINUTE, parts[1])
            set(Calendar.SECOND, parts.getOrElse(2) { 0 })
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * A 0..1 progress as a percentage text with up to the given number of decimals, e.g. "25.6 %".
     */
    fun progressToPercent(progress: Float, decimals: Int): String = progress.toPercent(decimals)
}
