/*
 * Hands out GetSceneImagesInteractor objects built from a HomeRepository that is looked up through
 * a stored provider on each get() call.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class GetSceneImagesInteractor_Factory implements Factory<GetSceneImagesInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public GetSceneImagesInteractor_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  /**
   * A null provider is not caught by the constructor and fails here instead, with a
   * NullPointerException, when its value is requested.
   */
  @Override
  public GetSceneImagesInteractor get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static GetSceneImagesInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new GetSceneImagesInteractor_Factory(homeRepositoryProvider);
  }

  public static GetSceneImagesInteractor newInstance(HomeRepository homeRepository) {
    return new GetSceneImagesInteractor(homeRepository);
  }
}
