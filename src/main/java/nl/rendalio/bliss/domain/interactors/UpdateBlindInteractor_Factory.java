/*
 * Hands out UpdateBlindInteractor objects whose single dependency, a HomeRepository, is resolved
 * through a provider at the moment get() runs.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class UpdateBlindInteractor_Factory implements Factory<UpdateBlindInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  /**
   * The provider is stored as given, and a null argument is not rejected here; it would only fail
   * later, with a NullPointerException in get().
   */
  public UpdateBlindInteractor_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UpdateBlindInteractor get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static UpdateBlindInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new UpdateBlindInteractor_Factory(homeRepositoryProvider);
  }

  public static UpdateBlindInteractor newInstance(HomeRepository homeRepository) {
    return new UpdateBlindInteractor(homeRepository);
  }
}
