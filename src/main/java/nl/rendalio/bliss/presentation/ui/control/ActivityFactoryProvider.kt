/*
 * Supplies the activity's default ViewModel factory through a no-argument function, read from the
 * activity on each call.
 */
package nl.rendalio.bliss.presentation.ui.control

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
