/*
 * Pairs a scene id with an optional timer sync value.
 */
package nl.rendalio.bliss.models

data class SceneSync(
    val id: String,
    val timer: TimerSync?
)
