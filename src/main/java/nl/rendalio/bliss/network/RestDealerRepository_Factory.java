/*
 * Builds RestDealerRepository instances for Dagger: get() takes an Api from the held provider and
 * passes it to newInstance, so each call constructs a new repository.
 */
package nl.rendalio.bliss.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestDealerRepository_Factory implements Factory<RestDealerRepository> {
  private final Provider<Api> apiProvider;

  public RestDealerRepository_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RestDealerRepository get() {
    return newInstance(apiProvider.get());
  }

  public static RestDealerRepository_Factory create(Provider<Api> apiProvider) {
    return new RestDealerRepository_Factory(apiProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold an Api.
   */
  public static RestDealerRepository newInstance(Api api) {
    return new RestDealerRepository(api);
  }
}
