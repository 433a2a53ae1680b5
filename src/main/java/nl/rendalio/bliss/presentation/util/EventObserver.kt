/*
 * Since consume gives null once used, a SingleEvent that LiveData delivers again, as to a new
 * observer, triggers onEventUnconsumed only once.
 */
package nl.rendalio.bliss.presentation.util

import androidx.lifecycle.Observer

/**
 * Passes on the content of each SingleEvent that has not been consumed yet.
 */
class EventObserver<T>(private val onEventUnconsumed: (T) -> Unit) : Observer<SingleEvent<T>> {
    override fun onChanged(value: SingleEvent<T>) {
        value.consume()?.let(onEventUnconsumed)
    }
}
