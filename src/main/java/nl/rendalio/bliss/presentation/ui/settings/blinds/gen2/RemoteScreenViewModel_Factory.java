/*
 * Builds RemoteScreenViewModel from three injected providers: saved state, the Bluetooth
 * ConnectionManager and the not-synchronized interactor. create wraps the providers, get resolves
 * each and passes the values to newInstance, and newInstance calls the constructor. Nothing is
 * cached, so repeated get calls return separate ViewModels, each with freshly requested
 * dependencies.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bluetooth.connection.ConnectionManager;

public final class RemoteScreenViewModel_Factory implements Factory<RemoteScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public RemoteScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // Only the providers are held; no dependency exists until get is called.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.conManProvider = conManProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public RemoteScreenViewModel get() {
    // Each provider is called once per get, in constructor order. If any call fails, no ViewModel
    // is returned.
    return newInstance(savedStateHandleProvider.get(), conManProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  public static RemoteScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    return new RemoteScreenViewModel_Factory(savedStateHandleProvider, conManProvider, setBlindNotSyncronizedInteractorProvider);
  }

  /**
   * Callers with ready dependencies can skip the providers here; get delegates to this method, so
   * constructor changes belong here.
   */
  public static RemoteScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      ConnectionManager conMan,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    return new RemoteScreenViewModel(savedStateHandle, conMan, setBlindNotSyncronizedInteractor);
  }
}
