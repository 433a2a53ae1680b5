/*
 * Wraps a plain lazy and adds a one-shot observer that reads it at ON_CREATE. viewModel() builds
 * on this, so an activity's ViewModel is created at that point rather than at its first use.
 */
package nl.rendalio.bliss.presentation.extensions

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * A lazy value that is also created when its owner reaches ON_CREATE, so it is ready before the
 * first read in onStart or later.
 */
@Suppress("ClassName")
class lifecycleAwareLazy<out T>(owner: LifecycleOwner, initializer: () -> T) : Lazy<T> {

    private val lazyValue = lazy(initializer)

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Reading value runs the initializer if it has not run yet.
                lazyValue.value
                // Removed after its one call, so the lifecycle holds no reference to the observer
                // afterwards.
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    override val value: T
        get() = lazyValue.value

    override fun isInitialized() = lazyValue.isInitialized()
}

inline fun <reified VM : ViewModel> ComponentActivity.viewModel(): Lazy<VM> =
    lifecycleAwareLazy(this) { viewModels<VM>().value }
