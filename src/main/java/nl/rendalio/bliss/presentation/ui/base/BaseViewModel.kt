/*
 * Keeps a screen's state of type T in one MediatorLiveData exposed read-only as viewState, with
 * initState returned until a value is set. Setting state writes on the calling (main) thread,
 * while stateAsync posts instead, and both log the value to Crashlytics first.
 */
package nl.rendalio.bliss.presentation.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class BaseViewModel<T> : ViewModel() {

    protected var _viewState: MediatorLiveData<T> = MediatorLiveData()

    val viewState: LiveData<T> = _viewState

    var state: T
        get() {
            // Falls back to initState without storing it, so viewState emits nothing until
            // something is set.
            return _viewState.value ?: initState
        }

        set(value) {
            FirebaseCrashlytics.getInstance().log("$value")
            _viewState.value = value
        }

    var stateAsync: T
        get() {
            return _viewState.value ?: initState
        }
        set(value) {
            FirebaseCrashlytics.getInstance().log("$value")
            // postValue delivers later on the main thread, so an immediate read may still return
            // the old value.
            _viewState.postValue(value)
        }

    protected abstract val initState: T

    // Function forms of the state accessors, as the subclasses call them.
    @JvmName("setStateValue")
    protected fun setState(value: T) { state = value }

    @JvmName("getStateValue")
    protected fun getState(): T = state

    @JvmName("setStateAsyncValue")
    protected fun setStateAsync(value: T) { stateAsync = value }

    protected fun updateState(update: T.() -> T) { state = state.update() }

    protected fun <T> addStateSource(
        source: LiveData<T>,
        onChanged: (T) -> Unit
    ) {
        _viewState.addSource(source, Observer(onChanged))
    }
}
