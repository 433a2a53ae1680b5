/*
 * Creates UpdateTimerInteractor objects from a HomeRepository that is obtained through a provider
 * each time one is requested.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class UpdateTimerInteractor_Factory implements Factory<UpdateTimerInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public UpdateTimerInteractor_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  /**
   * Resolves the repository and delegates to newInstance, so both routes build the interactor the
   * same way, and each call yields a new object.
   */
  @Override
  public UpdateTimerInteractor get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static UpdateTimerInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new UpdateTimerInteractor_Factory(homeRepositoryProvider);
  }

  public static UpdateTimerInteractor newInstance(HomeRepository homeRepository) {
    return new UpdateTimerInteractor(homeRepository);
  }
}
