/*
 * Exposes the activity's ViewModelStore through a no-argument function, read from the activity on
 * each call.
 */
package nl.rendalio.bliss.presentation.ui.control

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
