/*
 * Produces GetSceneInteractor objects, resolving the HomeRepository from its provider each time
 * one is requested rather than once at construction.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class GetSceneInteractor_Factory implements Factory<GetSceneInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public GetSceneInteractor_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public GetSceneInteractor get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static GetSceneInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new GetSceneInteractor_Factory(homeRepositoryProvider);
  }

  /**
   * Takes an already resolved repository, so a caller holding the dependency can build the
   * interactor the same way get() does, without any provider.
   */
  public static GetSceneInteractor newInstance(HomeRepository homeRepository) {
    return new GetSceneInteractor(homeRepository);
  }
}
