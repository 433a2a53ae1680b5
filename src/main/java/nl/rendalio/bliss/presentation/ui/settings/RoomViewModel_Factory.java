/*
 * Builds RoomViewModel instances for Dagger from eight interactor providers. create() stores the
 * providers in a new factory, and get() resolves all eight in constructor order and passes them to
 * newInstance, which calls the RoomViewModel constructor. Dependencies are resolved only in get()
 * and again on each call, so two get() calls yield two distinct view models. Each interactor type
 * appears exactly once, so putting create(), the constructor, get() or newInstance() out of
 * constructor order fails to compile rather than silently swapping dependencies.
 */
package nl.rendalio.bliss.presentation.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.CreateRoomInteractor;
import nl.rendalio.bliss.domain.interactors.DeleteBlindInteractor;
import nl.rendalio.bliss.domain.interactors.GetBlindInteractor;
import nl.rendalio.bliss.domain.interactors.GetHomeInteractor;
import nl.rendalio.bliss.domain.interactors.GetRoomInteractor;
import nl.rendalio.bliss.domain.interactors.ReorderRoomsInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateRoomInteractor;

public final class RoomViewModel_Factory implements Factory<RoomViewModel> {
  /**
   * Each field holds the provider for one constructor parameter, and none is resolved until get().
   */
  private final Provider<GetHomeInteractor> getHomeInteractorProvider;

  private final Provider<GetRoomInteractor> getRoomInteractorProvider;

  private final Provider<UpdateRoomInteractor> updateRoomInteractorProvider;

  private final Provider<GetBlindInteractor> getBlindInteractorProvider;

  private final Provider<UpdateBlindInteractor> updateBlindInteractorProvider;

  private final Provider<DeleteBlindInteractor> deleteBlindInteractorProvider;

  private final Provider<CreateRoomInteractor> createRoomInteractorProvider;

  private final Provider<ReorderRoomsInteractor> reorderRoomsInteractorProvider;

  /**
   * This only assigns fields; no provider is called here.
   */
  public RoomViewModel_Factory(Provider<GetHomeInteractor> getHomeInteractorProvider,
      Provider<GetRoomInteractor> getRoomInteractorProvider,
      Provider<UpdateRoomInteractor> updateRoomInteractorProvider,
      Provider<GetBlindInteractor> getBlindInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<DeleteBlindInteractor> deleteBlindInteractorProvider,
      Provider<CreateRoomInteractor> createRoomInteractorProvider,
      Provider<ReorderRoomsInteractor> reorderRoomsInteractorProvider) {
    this.getHomeInteractorProvider = getHomeInteractorProvider;
    this.getRoomInteractorProvider = getRoomInteractorProvider;
    this.updateRoomInteractorProvider = updateRoomInteractorProvider;
    this.getBlindInteractorProvider = getBlindInteractorProvider;
    this.updateBlindInteractorProvider = updateBlindInteractorProvider;
    this.deleteBlindInteractorProvider = deleteBlindInteractorProvider;
    this.createRoomInteractorProvider = createRoomInteractorProvider;
    this.reorderRoomsInteractorProvider = reorderRoomsInteractorProvider;
  }

  @Override
  public RoomViewModel get() {
    // The eight get() calls run from left to right. If one provider throws, no RoomViewModel is
    // built and the later providers are not asked. Whether the interactors are shared across view
    // models depends on each provider's scoping, not on this factory.
    return newInstance(getHomeInteractorProvider.get(), getRoomInteractorProvider.get(), updateRoomInteractorProvider.get(), getBlindInteractorProvider.get(), updateBlindInteractorProvider.get(), deleteBlindInteractorProvider.get(), createRoomInteractorProvider.get(), reorderRoomsInteractorProvider.get());
  }

  /**
   * The static entry point for obtaining a factory. It allocates a new one on every call, unlike
   * the key factories, which reuse a single instance.
   */
  public static RoomViewModel_Factory create(Provider<GetHomeInteractor> getHomeInteractorProvider,
      Provider<GetRoomInteractor> getRoomInteractorProvider,
      Provider<UpdateRoomInteractor> updateRoomInteractorProvider,
      Provider<GetBlindInteractor> getBlindInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<DeleteBlindInteractor> deleteBlindInteractorProvider,
      Provider<CreateRoomInteractor> createRoomInteractorProvider,
      Provider<ReorderRoomsInteractor> reorderRoomsInteractorProvider) {
    return new RoomViewModel_Factory(getHomeInteractorProvider, getRoomInteractorProvider, updateRoomInteractorProvider, getBlindInteractorProvider, updateBlindInteractorProvider, deleteBlindInteractorProvider, createRoomInteractorProvider, reorderRoomsInteractorProvider);
  }

  /**
   * Builds a RoomViewModel directly from resolved interactors, bypassing the providers.
   */
  public static RoomViewModel newInstance(GetHomeInteractor getHomeInteractor,
      GetRoomInteractor getRoomInteractor, UpdateRoomInteractor updateRoomInteractor,
      GetBlindInteractor getBlindInteractor, UpdateBlindInteractor updateBlindInteractor,
      DeleteBlindInteractor deleteBlindInteractor, CreateRoomInteractor createRoomInteractor,
      ReorderRoomsInteractor reorderRoomsInteractor) {
    return new RoomViewModel(getHomeInteractor, getRoomInteractor, updateRoomInteractor, getBlindInteractor, updateBlindInteractor, deleteBlindInteractor, createRoomInteractor, reorderRoomsInteractor);
  }
}
