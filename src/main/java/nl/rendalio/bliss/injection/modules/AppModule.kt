/*
 * Tells Hilt, app-wide, to supply AppInitializerImpl wherever AppInitializer is requested; the
 * binding is unscoped, so AppInitializerImpl's own scope decides whether instances are reused.
 */
package nl.rendalio.bliss.injection.modules

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.rendalio.bliss.inititializers.AppInitializer
import nl.rendalio.bliss.inititializers.AppInitializerImpl

@InstallIn(SingletonComponent::class)
@dagger.Module
abstract class AppModule {

    @Binds
    abstract fun bindAppInitializer(initializer: AppInitializerImpl): AppInitializer

}
