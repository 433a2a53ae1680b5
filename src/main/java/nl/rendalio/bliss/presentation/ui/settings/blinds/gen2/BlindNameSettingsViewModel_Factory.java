/*
 * Builds BlindNameSettingsViewModel instances from three injected providers: saved state, a rooms
 * interactor and a blind-update interactor. create stores the providers, get resolves each one and
 * passes the values to newInstance, and newInstance calls the constructor. The factory keeps no
 * built objects, so every get call yields a fresh ViewModel with freshly requested dependencies.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;

public final class BlindNameSettingsViewModel_Factory implements Factory<BlindNameSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetRoomsInteractor> getRoomsInteractorProvider;

  private final Provider<UpdateBlindInteractor> updateBlindInteractorProvider;

  public BlindNameSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider) {
    // Only the providers are kept; resolution is deferred until get.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getRoomsInteractorProvider = getRoomsInteractorProvider;
    this.updateBlindInteractorProvider = updateBlindInteractorProvider;
  }

  @Override
  public BlindNameSettingsViewModel get() {
    // Each provider is asked once per call, in constructor order: handle, rooms interactor, update
    // interactor.
    return newInstance(savedStateHandleProvider.get(), getRoomsInteractorProvider.get(), updateBlindInteractorProvider.get());
  }

  public static BlindNameSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider) {
    return new BlindNameSettingsViewModel_Factory(savedStateHandleProvider, getRoomsInteractorProvider, updateBlindInteractorProvider);
  }

  /**
   * Builds the ViewModel directly from ready dependencies; get relies on this method, so
   * constructor changes are made here.
   */
  public static BlindNameSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetRoomsInteractor getRoomsInteractor, UpdateBlindInteractor updateBlindInteractor) {
    return new BlindNameSettingsViewModel(savedStateHandle, getRoomsInteractor, updateBlindInteractor);
  }
}
