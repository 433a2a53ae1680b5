/*
 * Sets the translationManager field on an AppInitializerImpl that already exists. injectMembers
 * takes the value from the held provider. The static injectTranslationManager takes a value the
 * caller passes in, and AppInitializerImpl_Factory.get also calls it right after construction.
 */
package nl.rendalio.bliss.inititializers;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.ITranslationManager;

public final class AppInitializerImpl_MembersInjector implements MembersInjector<AppInitializerImpl> {
  private final Provider<ITranslationManager> translationManagerProvider;

  public AppInitializerImpl_MembersInjector(Provider<ITranslationManager> translationManagerProvider) {
    this.translationManagerProvider = translationManagerProvider;
  }

  public static MembersInjector<AppInitializerImpl> create(
      Provider<ITranslationManager> translationManagerProvider) {
    return new AppInitializerImpl_MembersInjector(translationManagerProvider);
  }

  @Override
  public void injectMembers(AppInitializerImpl instance) {
    injectTranslationManager(instance, translationManagerProvider.get());
  }

  public static void injectTranslationManager(AppInitializerImpl instance,
      ITranslationManager translationManager) {
    // The field is written directly rather than through a setter, so it must stay visible to this
    // class. A null argument is stored as given, with no check.
    instance.translationManager = translationManager;
  }
}
