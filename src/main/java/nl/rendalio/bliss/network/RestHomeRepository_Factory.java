/*
 * Builds RestHomeRepository instances for Dagger: get() takes an Api from the held provider and
 * passes it to newInstance, so each call constructs a new repository.
 */
package nl.rendalio.bliss.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestHomeRepository_Factory implements Factory<RestHomeRepository> {
  private final Provider<Api> apiProvider;

  public RestHomeRepository_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RestHomeRepository get() {
    return newInstance(apiProvider.get());
  }

  public static RestHomeRepository_Factory create(Provider<Api> apiProvider) {
    return new RestHomeRepository_Factory(apiProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold an Api.
   */
  public static RestHomeRepository newInstance(Api api) {
    return new RestHomeRepository(api);
  }
}
