/*
 * Wraps a one-argument function as a lifecycle Observer that passes each changed value to it;
 * equality and hash code follow the wrapped function.
 */
package nl.rendalio.bliss.presentation.ui.control

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Another observer is equal only if it also exposes a function delegate equal to this one.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate.equals(other.functionDelegate)
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()
}
