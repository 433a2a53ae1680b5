/*
 * Builds AppInitializerImpl objects for Dagger. get() calls the no-argument constructor first,
 * then sets the translationManager field through AppInitializerImpl_MembersInjector. It fetches a
 * new value from the provider on every call and keeps no instance between calls.
 */
package nl.rendalio.bliss.inititializers;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.ITranslationManager;

public final class AppInitializerImpl_Factory implements Factory<AppInitializerImpl> {
  private final Provider<ITranslationManager> translationManagerProvider;

  public AppInitializerImpl_Factory(Provider<ITranslationManager> translationManagerProvider) {
    this.translationManagerProvider = translationManagerProvider;
  }

  @Override
  public AppInitializerImpl get() {
    AppInitializerImpl instance = newInstance();
    // Injection happens only after construction, so translationManager is still null while the
    // AppInitializerImpl constructor runs and must not be read there.
    AppInitializerImpl_MembersInjector.injectTranslationManager(instance, translationManagerProvider.get());
    return instance;
  }

  public static AppInitializerImpl_Factory create(
      Provider<ITranslationManager> translationManagerProvider) {
    return new AppInitializerImpl_Factory(translationManagerProvider);
  }

  public static AppInitializerImpl newInstance() {
    return new AppInitializerImpl();
  }
}
