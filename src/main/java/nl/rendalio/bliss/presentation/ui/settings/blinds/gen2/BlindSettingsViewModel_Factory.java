/*
 * Builds BlindSettingsViewModel from two injected providers, one for saved state and one for the
 * blind-update interactor. create wraps the providers, get resolves both and delegates to
 * newInstance, and newInstance calls the constructor. No instance is cached, so each get returns a
 * new ViewModel.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;

public final class BlindSettingsViewModel_Factory implements Factory<BlindSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UpdateBlindInteractor> updateBlindInteractorProvider;

  public BlindSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.updateBlindInteractorProvider = updateBlindInteractorProvider;
  }

  @Override
  public BlindSettingsViewModel get() {
    // The SavedStateHandle is resolved first, then the interactor; one provider call each per get.
    return newInstance(savedStateHandleProvider.get(), updateBlindInteractorProvider.get());
  }

  public static BlindSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider) {
    return new BlindSettingsViewModel_Factory(savedStateHandleProvider, updateBlindInteractorProvider);
  }

  /**
   * Usable without providers when the caller already has both dependencies; get passes through
   * here as well.
   */
  public static BlindSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      UpdateBlindInteractor updateBlindInteractor) {
    return new BlindSettingsViewModel(savedStateHandle, updateBlindInteractor);
  }
}
