/*
 * Supplies UpdateRoomInteractor objects by looking up a HomeRepository from the stored provider on
 * every get() call and passing it to newInstance.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class UpdateRoomInteractor_Factory implements Factory<UpdateRoomInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public UpdateRoomInteractor_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UpdateRoomInteractor get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static UpdateRoomInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new UpdateRoomInteractor_Factory(homeRepositoryProvider);
  }

  /**
   * Builds the interactor from a repository already in hand, bypassing the provider, which is what
   * get() itself does after resolving one.
   */
  public static UpdateRoomInteractor newInstance(HomeRepository homeRepository) {
    return new UpdateRoomInteractor(homeRepository);
  }
}
