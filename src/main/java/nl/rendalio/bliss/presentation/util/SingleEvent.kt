/*
 * The consumed flag belongs to the instance, so when two observers share one event, only the first
 * to consume it gets the content.
 */
package nl.rendalio.bliss.presentation.util

/**
 * A value to be acted on once: consume() gives it the first time and null after that.
 */
open class SingleEvent<out T>(private val content: T) {

    var consumed = false
        private set

    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return content
    }
}
