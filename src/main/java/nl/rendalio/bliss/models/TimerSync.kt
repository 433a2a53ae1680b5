/*
 * Holds a timer's id, schedule, optional blind index and scene settings.
 */
package nl.rendalio.bliss.models

import java.util.ArrayList

data class TimerSync(
    val id: String,
    val blindIndex: BlindIndex?,
    var time: String,
    val days: Days,
    val settings: ArrayList<SceneSettings>
)
