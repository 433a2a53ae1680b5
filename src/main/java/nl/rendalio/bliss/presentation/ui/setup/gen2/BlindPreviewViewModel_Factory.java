/*
 * Creates BlindPreviewViewModel objects from a single SavedStateHandle provider. create() and the
 * constructor only store that provider. get() resolves it on each call and passes the handle to
 * newInstance(), which calls the view model constructor directly.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlindPreviewViewModel_Factory implements Factory<BlindPreviewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BlindPreviewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BlindPreviewViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static BlindPreviewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BlindPreviewViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Use this when the handle is already available. It is passed on without checks.
   */
  public static BlindPreviewViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new BlindPreviewViewModel(savedStateHandle);
  }
}
