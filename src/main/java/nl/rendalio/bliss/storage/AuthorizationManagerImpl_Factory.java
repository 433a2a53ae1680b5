/*
 * Creates AuthorizationManagerImpl from a PrefManager for dependency injection. The provider is
 * stored at construction and is only queried in get, once per call. Every get returns a new
 * AuthorizationManagerImpl. newInstance builds one directly from a PrefManager the caller already
 * holds.
 */
package nl.rendalio.bliss.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.PrefManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorizationManagerImpl_Factory implements Factory<AuthorizationManagerImpl> {
  private final Provider<PrefManager> prefManagerProvider;

  public AuthorizationManagerImpl_Factory(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public AuthorizationManagerImpl get() {
    return newInstance(prefManagerProvider.get());
  }

  public static AuthorizationManagerImpl_Factory create(Provider<PrefManager> prefManagerProvider) {
    return new AuthorizationManagerImpl_Factory(prefManagerProvider);
  }

  public static AuthorizationManagerImpl newInstance(PrefManager prefManager) {
    return new AuthorizationManagerImpl(prefManager);
  }
}
