// The host's start of the app's process under Robolectric: it creates the content providers the manifest declares, as Android does when it starts the process (Robolectric does not).
package nl.rendalio.stubs.host

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

object AppProcess {
    private var installedFor: Application? = null

    /** Creates each provider of the app's manifest once per application (Firebase's init, androidx.startup's), highest initOrder first. */
    fun installProviders(app: Application) {
        if (installedFor === app) return
        installedFor = app
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (p in providers.sortedByDescending { it.initOrder }) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider::class.java), p.authority)
        }
    }
}
