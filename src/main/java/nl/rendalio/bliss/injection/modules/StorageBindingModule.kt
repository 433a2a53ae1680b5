/*
 * Binds eight storage and manager interfaces to their implementations as app-wide singletons, so
 * every consumer of an interface shares one instance. The module is abstract because @Binds
 * methods carry no body; Dagger generates the wiring.
 */
package nl.rendalio.bliss.injection.modules

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.rendalio.bliss.domain.managers.AppConfigManager
import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.domain.managers.ITranslationManager
import nl.rendalio.bliss.domain.managers.OnboardingManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.repositories.AuthManager
import nl.rendalio.bliss.repositories.FileManager
import nl.rendalio.bliss.storage.AppConfigManagerImpl
import nl.rendalio.bliss.storage.AuthorizationManagerImpl
import nl.rendalio.bliss.storage.DealerThemeManagerImpl
import nl.rendalio.bliss.storage.FileManagerImpl
import nl.rendalio.bliss.storage.OnboardingManagerImpl
import nl.rendalio.bliss.storage.PrefManagerImpl
import nl.rendalio.bliss.storage.TrackingManagerImpl
import nl.rendalio.bliss.storage.TranslationManager

@InstallIn(SingletonComponent::class)
@dagger.Module
abstract class StorageBindingModule
{

    @Singleton
    @Binds
    abstract fun bindFileManager(manager: FileManagerImpl): FileManager

    @Singleton
    @Binds
    abstract fun bindTrackingManager(manager: TrackingManagerImpl): TrackingManager

    @Singleton
    @Binds
    abstract fun bindDealerThemeManager(manage: DealerThemeManagerImpl): DealerThemeManager

    // This AuthManager is the one RestModule passes to AuthTokenInterceptor when building the HTTP
    // client.
    @Singleton
    @Binds
    abstract fun bindAuthManager(manager: AuthorizationManagerImpl): AuthManager

    @Singleton
    @Binds
    abstract fun bindPrefManager(manager: PrefManagerImpl): PrefManager

    @Singleton
    @Binds
    abstract fun bindAppConfigsManager(manager: AppConfigManagerImpl): AppConfigManager

    @Singleton
    @Binds
    abstract fun bindOnboardingManager(manager: OnboardingManagerImpl): OnboardingManager

    // Only requests for ITranslationManager go through this scoped binding; code injecting the
    // concrete TranslationManager, as RestModule's HTTP client does, gets it from
    // TranslationManager's own binding and scope.
    @Singleton
    @Binds
    abstract fun bindTranslationManager(manager: TranslationManager): ITranslationManager

}
