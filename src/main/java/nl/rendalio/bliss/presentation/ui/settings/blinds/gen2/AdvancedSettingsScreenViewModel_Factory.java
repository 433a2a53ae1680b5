/*
 * Builds AdvancedSettingsScreenViewModel instances for dependency injection. It holds one Provider
 * for each constructor dependency and resolves them only when a ViewModel is requested. The static
 * create method wraps the four providers in a factory. get then pulls one value from each provider
 * and hands them to newInstance, which calls the constructor directly. Nothing is cached here, so
 * each get call asks every provider again and returns a new ViewModel.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.DeleteBlindInteractor;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bluetooth.connection.ConnectionManager;

public final class AdvancedSettingsScreenViewModel_Factory implements Factory<AdvancedSettingsScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<DeleteBlindInteractor> deleteBlindInteractorProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public AdvancedSettingsScreenViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<DeleteBlindInteractor> deleteBlindInteractorProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // The constructor only stores the providers; no dependency is resolved until get runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.conManProvider = conManProvider;
    this.deleteBlindInteractorProvider = deleteBlindInteractorProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public AdvancedSettingsScreenViewModel get() {
    // Providers are queried in constructor-parameter order. If any of them throws, no ViewModel is
    // built.
    return newInstance(savedStateHandleProvider.get(), conManProvider.get(), deleteBlindInteractorProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  /**
   * This is the static entry point for obtaining the factory. It adds no checks of its own, so a
   * null provider only fails later inside get.
   */
  public static AdvancedSettingsScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<DeleteBlindInteractor> deleteBlindInteractorProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    return new AdvancedSettingsScreenViewModel_Factory(savedStateHandleProvider, conManProvider, deleteBlindInteractorProvider, setBlindNotSyncronizedInteractorProvider);
  }

  /**
   * Callers that already hold all four dependencies can build the ViewModel here without any
   * providers. get funnels through this method, so the constructor call lives in one place.
   */
  public static AdvancedSettingsScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      ConnectionManager conMan, DeleteBlindInteractor deleteBlindInteractor,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    return new AdvancedSettingsScreenViewModel(savedStateHandle, conMan, deleteBlindInteractor, setBlindNotSyncronizedInteractor);
  }
}
