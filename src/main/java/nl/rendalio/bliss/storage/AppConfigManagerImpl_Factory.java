/*
 * Creates AppConfigManagerImpl from a PrefManager for dependency injection. The provider is stored
 * at construction and is only asked in get, once per call. Each get therefore returns a new
 * AppConfigManagerImpl built from whatever PrefManager the provider yields at that moment.
 * newInstance builds one directly, without a provider.
 */
package nl.rendalio.bliss.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.PrefManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppConfigManagerImpl_Factory implements Factory<AppConfigManagerImpl> {
  private final Provider<PrefManager> prefManagerProvider;

  public AppConfigManagerImpl_Factory(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public AppConfigManagerImpl get() {
    return newInstance(prefManagerProvider.get());
  }

  public static AppConfigManagerImpl_Factory create(Provider<PrefManager> prefManagerProvider) {
    return new AppConfigManagerImpl_Factory(prefManagerProvider);
  }

  public static AppConfigManagerImpl newInstance(PrefManager prefManager) {
    return new AppConfigManagerImpl(prefManager);
  }
}
