/*
 * Creates BlindNameAndRoomViewModel objects for Dagger from eight providers. These are a
 * SavedStateHandle, a ConnectionManager and six interactors for rooms and blinds. The constructor
 * and create() only store the providers, so nothing is resolved when the factory is built. get()
 * calls each provider and passes the eight results to newInstance(), which calls the view model
 * constructor. Every parameter is passed by position, so the fields, get(), create() and
 * newInstance() must all follow the constructor's parameter order.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.AddBlindInteractor;
import nl.rendalio.bliss.domain.interactors.CreateRoomInteractor;
import nl.rendalio.bliss.domain.interactors.GetExistingBlindInteractor;
import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;
import nl.rendalio.bluetooth.connection.ConnectionManager;

public final class BlindNameAndRoomViewModel_Factory implements Factory<BlindNameAndRoomViewModel> {
  /**
   * Supplies the SavedStateHandle that goes to the view model as its first argument. The provider
   * is only read when get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the ConnectionManager that goes to the view model as its second argument.
   */
  private final Provider<ConnectionManager> conManProvider;

  /**
   * Kept under this exact name, because the constructor, create() and newInstance() all refer to
   * it.
   */
  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  private final Provider<GetRoomsInteractor> getRoomsInteractorProvider;

  private final Provider<CreateRoomInteractor> createRoomInteractorProvider;

  private final Provider<AddBlindInteractor> addBlindInteractorProvider;

  private final Provider<UpdateBlindInteractor> updateBlindInteractorProvider;

  private final Provider<GetExistingBlindInteractor> getExistingBlindInteractorProvider;

  public BlindNameAndRoomViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider,
      Provider<CreateRoomInteractor> createRoomInteractorProvider,
      Provider<AddBlindInteractor> addBlindInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<GetExistingBlindInteractor> getExistingBlindInteractorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.conManProvider = conManProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
    this.getRoomsInteractorProvider = getRoomsInteractorProvider;
    this.createRoomInteractorProvider = createRoomInteractorProvider;
    this.addBlindInteractorProvider = addBlindInteractorProvider;
    this.updateBlindInteractorProvider = updateBlindInteractorProvider;
    this.getExistingBlindInteractorProvider = getExistingBlindInteractorProvider;
  }

  /**
   * Each call asks all eight providers for a value and returns a new view model. Nothing is cached
   * in this class.
   */
  @Override
  public BlindNameAndRoomViewModel get() {
    // The arguments are evaluated left to right, so the providers are called in the order their
    // fields are declared. Any side effects of resolving a dependency follow that order.
    return newInstance(savedStateHandleProvider.get(), conManProvider.get(), setBlindNotSyncronizedInteractorProvider.get(), getRoomsInteractorProvider.get(), createRoomInteractorProvider.get(), addBlindInteractorProvider.get(), updateBlindInteractorProvider.get(), getExistingBlindInteractorProvider.get());
  }

  public static BlindNameAndRoomViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider,
      Provider<CreateRoomInteractor> createRoomInteractorProvider,
      Provider<AddBlindInteractor> addBlindInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<GetExistingBlindInteractor> getExistingBlindInteractorProvider) {
    return new BlindNameAndRoomViewModel_Factory(savedStateHandleProvider, conManProvider, setBlindNotSyncronizedInteractorProvider, getRoomsInteractorProvider, createRoomInteractorProvider, addBlindInteractorProvider, updateBlindInteractorProvider, getExistingBlindInteractorProvider);
  }

  /**
   * Lets a caller that already holds all eight dependencies build the view model directly. The
   * arguments are forwarded unchanged with no checks, so a null reaches the view model constructor
   * as is.
   */
  public static BlindNameAndRoomViewModel newInstance(SavedStateHandle savedStateHandle,
      ConnectionManager conMan,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor,
      GetRoomsInteractor getRoomsInteractor, CreateRoomInteractor createRoomInteractor,
      AddBlindInteractor addBlindInteractor, UpdateBlindInteractor updateBlindInteractor,
      GetExistingBlindInteractor getExistingBlindInteractor) {
    return new BlindNameAndRoomViewModel(savedStateHandle, conMan, setBlindNotSyncronizedInteractor, getRoomsInteractor, createRoomInteractor, addBlindInteractor, updateBlindInteractor, getExistingBlindInteractor);
  }
}
