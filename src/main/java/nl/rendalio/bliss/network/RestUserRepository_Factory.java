/*
 * Builds RestUserRepository instances for Dagger from two dependencies, an Api and an AuthManager.
 * Each call to get() asks both held providers for a value and passes them to newInstance, which
 * constructs a fresh repository.
 */
package nl.rendalio.bliss.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.AuthManager;

public final class RestUserRepository_Factory implements Factory<RestUserRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<AuthManager> authManagerProvider;

  public RestUserRepository_Factory(Provider<Api> apiProvider,
      Provider<AuthManager> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public RestUserRepository get() {
    // Both providers are queried on every call, Api first and then AuthManager, which matches the
    // constructor's parameter order.
    return newInstance(apiProvider.get(), authManagerProvider.get());
  }

  public static RestUserRepository_Factory create(Provider<Api> apiProvider,
      Provider<AuthManager> authManagerProvider) {
    return new RestUserRepository_Factory(apiProvider, authManagerProvider);
  }

  public static RestUserRepository newInstance(Api api, AuthManager authManager) {
    return new RestUserRepository(api, authManager);
  }
}
