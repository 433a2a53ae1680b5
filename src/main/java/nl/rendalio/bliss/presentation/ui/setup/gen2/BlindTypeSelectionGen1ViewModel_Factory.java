/*
 * Creates BlindTypeSelectionGen1ViewModel objects from one SavedStateHandle provider. The provider
 * is stored by the constructor or by create(). It is resolved only inside get(), which passes the
 * handle to newInstance() and so to the view model constructor.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlindTypeSelectionGen1ViewModel_Factory implements Factory<BlindTypeSelectionGen1ViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BlindTypeSelectionGen1ViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Returns a new view model on each call. It shares a handle with other view models only if the
   * provider returns the same one.
   */
  @Override
  public BlindTypeSelectionGen1ViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static BlindTypeSelectionGen1ViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BlindTypeSelectionGen1ViewModel_Factory(savedStateHandleProvider);
  }

  public static BlindTypeSelectionGen1ViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new BlindTypeSelectionGen1ViewModel(savedStateHandle);
  }
}
