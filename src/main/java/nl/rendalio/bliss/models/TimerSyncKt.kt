/*
 * Converts a TimerSync to a Timer, dropping settings, leaving sceneId empty and replacing a null
 * blind index with BlindIndex().
 */
@file:JvmName("TimerSyncKt")

package nl.rendalio.bliss.models

fun TimerSync.mapToTimer(): Timer {
    return Timer(
        id = this.id,
        blindIndex = this.blindIndex ?: BlindIndex(),
        time = this.time,
        days = this.days
    )
}
