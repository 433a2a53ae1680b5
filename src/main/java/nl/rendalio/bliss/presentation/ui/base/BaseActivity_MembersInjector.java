/*
 * Fills the five injectable fields of a BaseActivity from providers. The providers are stored at
 * construction, through the constructor or create, and are queried only when injectMembers runs.
 * So each injection pulls its values at that moment rather than using ones captured earlier.
 * injectMembers calls the five static inject methods in a fixed order, and each writes one field
 * directly. Those static methods can also be called on their own to set a single field.
 */
package nl.rendalio.bliss.presentation.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetAppConfigInteractor;
import nl.rendalio.bliss.domain.managers.AppConfigManager;
import nl.rendalio.bliss.domain.managers.ITranslationManager;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.repositories.AuthManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  // Providers are held instead of instances so that each lookup waits until injectMembers is
  // called.
  private final Provider<PrefManager> prefManProvider;

  private final Provider<ITranslationManager> translationManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<GetAppConfigInteractor> getAppConfigInteractorProvider;

  public BaseActivity_MembersInjector(Provider<PrefManager> prefManProvider,
      Provider<ITranslationManager> translationManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<GetAppConfigInteractor> getAppConfigInteractorProvider) {
    this.prefManProvider = prefManProvider;
    this.translationManagerProvider = translationManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.getAppConfigInteractorProvider = getAppConfigInteractorProvider;
  }

  // Does the same as the constructor and adds no checks. A null provider only fails later, when
  // injectMembers calls get on it.
  public static MembersInjector<BaseActivity> create(Provider<PrefManager> prefManProvider,
      Provider<ITranslationManager> translationManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AppConfigManager> appConfigManagerProvider,
      Provider<GetAppConfigInteractor> getAppConfigInteractorProvider) {
    return new BaseActivity_MembersInjector(prefManProvider, translationManagerProvider, authManagerProvider, appConfigManagerProvider, getAppConfigInteractorProvider);
  }

  // Fetches one value from each provider and assigns it, field by field. If a provider throws, the
  // fields assigned before it stay set and the later ones are left untouched.
  @Override
  public void injectMembers(BaseActivity instance) {
    injectPrefMan(instance, prefManProvider.get());
    injectTranslationManager(instance, translationManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectGetAppConfigInteractor(instance, getAppConfigInteractorProvider.get());
  }

  // Direct field write with no null check, so passing null leaves prefMan null. The field must be
  // visible from this package for the assignment to compile.
  public static void injectPrefMan(BaseActivity instance, PrefManager prefMan) {
    instance.prefMan = prefMan;
  }

  public static void injectTranslationManager(BaseActivity instance,
      ITranslationManager translationManager) {
    instance.translationManager = translationManager;
  }

  public static void injectAuthManager(BaseActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAppConfigManager(BaseActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }

  public static void injectGetAppConfigInteractor(BaseActivity instance,
      GetAppConfigInteractor getAppConfigInteractor) {
    instance.getAppConfigInteractor = getAppConfigInteractor;
  }
}
