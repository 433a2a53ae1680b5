/*
 * Runs app startup by initializing the translation manager and then planting a Timber tree.
 */
package nl.rendalio.bliss.inititializers

import android.app.Application

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.ITranslationManager

import timber.log.Timber

class AppInitializerImpl @Inject constructor() : AppInitializer {

    /**
     * Field-injected, so init must run only after injection, or the lateinit access throws.
     */
    @Inject
    lateinit var translationManager: ITranslationManager


    override fun init(app: Application) {
        translationManager.init()
        Timber.plant(CrashReportingTree())
    }

}
