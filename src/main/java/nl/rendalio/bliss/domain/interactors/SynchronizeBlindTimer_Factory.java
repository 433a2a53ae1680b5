/*
 * Produces SynchronizeBlindTimer objects built around a HomeRepository, which is fetched from the
 * stored provider each time get() is called.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class SynchronizeBlindTimer_Factory implements Factory<SynchronizeBlindTimer> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public SynchronizeBlindTimer_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  /**
   * No caching happens here, so two calls build two separate SynchronizeBlindTimer objects even if
   * the provider returns the same repository.
   */
  @Override
  public SynchronizeBlindTimer get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static SynchronizeBlindTimer_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new SynchronizeBlindTimer_Factory(homeRepositoryProvider);
  }

  public static SynchronizeBlindTimer newInstance(HomeRepository homeRepository) {
    return new SynchronizeBlindTimer(homeRepository);
  }
}
