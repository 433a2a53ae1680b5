/*
 * Supplies GetRoomsInteractor objects by pulling a HomeRepository and a
 * GetRoomSortIndexesInteractor from two providers and passing them to its constructor. The
 * providers are stored once at construction, and each get() call resolves both and delegates to
 * newInstance, which is the only place here that builds the interactor.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.repositories.HomeRepository;

public final class GetRoomsInteractor_Factory implements Factory<GetRoomsInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<GetRoomSortIndexesInteractor> getRoomSortIndexesInteractorProvider;

  public GetRoomsInteractor_Factory(
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<GetRoomSortIndexesInteractor> getRoomSortIndexesInteractorProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.getRoomSortIndexesInteractorProvider = getRoomSortIndexesInteractorProvider;
  }

  /**
   * Builds a new interactor on every call, asking the repository provider first and then the
   * sort-index provider, following Java's left-to-right argument order.
   */
  @Override
  public GetRoomsInteractor get() {
    return newInstance(homeRepositoryProvider.get(), getRoomSortIndexesInteractorProvider.get());
  }

  public static GetRoomsInteractor_Factory create(Provider<HomeRepository> homeRepositoryProvider,
      Provider<GetRoomSortIndexesInteractor> getRoomSortIndexesInteractorProvider) {
    return new GetRoomsInteractor_Factory(homeRepositoryProvider, getRoomSortIndexesInteractorProvider);
  }

  public static GetRoomsInteractor newInstance(HomeRepository homeRepository,
      GetRoomSortIndexesInteractor getRoomSortIndexesInteractor) {
    return new GetRoomsInteractor(homeRepository, getRoomSortIndexesInteractor);
  }
}
