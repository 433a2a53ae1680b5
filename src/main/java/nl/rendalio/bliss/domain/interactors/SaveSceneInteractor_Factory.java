/*
 * Supplies SaveSceneInteractor objects whose only dependency is a HomeRepository, looked up from a
 * stored provider each time get() runs.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class SaveSceneInteractor_Factory implements Factory<SaveSceneInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public SaveSceneInteractor_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  /**
   * The provider is queried on every call, so repeated calls yield distinct interactors. Whether
   * they share a repository depends on how that provider is bound.
   */
  @Override
  public SaveSceneInteractor get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static SaveSceneInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new SaveSceneInteractor_Factory(homeRepositoryProvider);
  }

  public static SaveSceneInteractor newInstance(HomeRepository homeRepository) {
    return new SaveSceneInteractor(homeRepository);
  }
}
