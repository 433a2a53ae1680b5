/*
 * Builds RestAppConfigRepository instances for Dagger: get() takes an Api from the held provider
 * and passes it to newInstance, so each call constructs a new repository.
 */
package nl.rendalio.bliss.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestAppConfigRepository_Factory implements Factory<RestAppConfigRepository> {
  private final Provider<Api> apiProvider;

  public RestAppConfigRepository_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RestAppConfigRepository get() {
    return newInstance(apiProvider.get());
  }

  public static RestAppConfigRepository_Factory create(Provider<Api> apiProvider) {
    return new RestAppConfigRepository_Factory(apiProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold an Api.
   */
  public static RestAppConfigRepository newInstance(Api api) {
    return new RestAppConfigRepository(api);
  }
}
