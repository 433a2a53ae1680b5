/*
 * Builds LimitAdjustmentViewModel from three injected providers: saved state, the Bluetooth
 * ConnectionManager and the not-synchronized interactor. create stores the providers, get resolves
 * all three and calls newInstance, and newInstance invokes the constructor. The factory holds only
 * providers, so every get call produces a new ViewModel and asks each provider again.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bluetooth.connection.ConnectionManager;

public final class LimitAdjustmentViewModel_Factory implements Factory<LimitAdjustmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public LimitAdjustmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // Storing the providers here defers all resolution to get.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.conManProvider = conManProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public LimitAdjustmentViewModel get() {
    // Providers are resolved in constructor order: handle, connection manager, then interactor. An
    // exception from any one of them stops construction.
    return newInstance(savedStateHandleProvider.get(), conManProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  public static LimitAdjustmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    return new LimitAdjustmentViewModel_Factory(savedStateHandleProvider, conManProvider, setBlindNotSyncronizedInteractorProvider);
  }

  /**
   * Constructs the ViewModel from already resolved dependencies; get also routes through here,
   * keeping the constructor call in one place.
   */
  public static LimitAdjustmentViewModel newInstance(SavedStateHandle savedStateHandle,
      ConnectionManager conMan,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    return new LimitAdjustmentViewModel(savedStateHandle, conMan, setBlindNotSyncronizedInteractor);
  }
}
