/*
 * Declares one startup hook that receives the Application.
 */
package nl.rendalio.bliss.inititializers

import android.app.Application

interface AppInitializer {
    fun init(app: Application)
}
