/*
 * Lambda-style wrappers for observing LiveData bound to a lifecycle owner: a plain form, one that
 * skips nulls, and one that passes SingleEvent values through EventObserver.
 */
package nl.rendalio.bliss.presentation.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import nl.rendalio.bliss.presentation.util.EventObserver
import nl.rendalio.bliss.presentation.util.SingleEvent

fun <T> LiveData<T>.observe(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, { observer(it) })
}

fun <T : Any> LiveData<T?>.observeNonNull(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    // Null emissions are dropped, so the observer only ever receives non-null values.
    observe(lifecycleOwner, { t -> t?.let(observer) })
}

fun <E, T : SingleEvent<E>> LiveData<T>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    observer: (E) -> Unit
) {
    observe(lifecycleOwner, EventObserver { observer(it) })
}
