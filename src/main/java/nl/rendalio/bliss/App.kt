/*
 * Sets up the application process: after Hilt injection in super.onCreate, it runs the app
 * initializer once, then registers a process-wide lifecycle observer. Each time the whole app
 * comes to the foreground, the observer asks the config manager to fetch and store the app config.
 */
package nl.rendalio.bliss

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import nl.rendalio.bliss.domain.managers.AppConfigManager
import nl.rendalio.bliss.inititializers.AppInitializer

@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var appConfigManager: AppConfigManager

    @Inject
    lateinit var initializer: AppInitializer

    override fun onCreate() {
        super.onCreate()
        initializer.init(this)
        // Process lifecycle onStart fires when the first activity starts, not for every activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                appConfigManager.storeFetchAppConfig(true)
            }
        })
    }
}
