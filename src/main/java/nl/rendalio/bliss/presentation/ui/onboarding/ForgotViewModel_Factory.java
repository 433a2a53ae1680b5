/*
 * Builds ForgotViewModel objects for Dagger from a password-reset interactor and an interactor for
 * the last logged email. The two providers are stored by the constructor or by create(). Each
 * get() resolves both and calls newInstance, which is the only place the view model constructor is
 * called. Nothing is cached, so repeated get() calls return separate view models.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.ForgotPasswordInteractor;
import nl.rendalio.bliss.domain.interactors.GetLastLoggedEmailInteractor;

public final class ForgotViewModel_Factory implements Factory<ForgotViewModel> {
  private final Provider<ForgotPasswordInteractor> forgotInteractorProvider;

  private final Provider<GetLastLoggedEmailInteractor> getLastLoggedEmailInteractorProvider;

  public ForgotViewModel_Factory(Provider<ForgotPasswordInteractor> forgotInteractorProvider,
      Provider<GetLastLoggedEmailInteractor> getLastLoggedEmailInteractorProvider) {
    this.forgotInteractorProvider = forgotInteractorProvider;
    this.getLastLoggedEmailInteractorProvider = getLastLoggedEmailInteractorProvider;
  }

  @Override
  public ForgotViewModel get() {
    // Both providers are read on each call, forgot-password interactor first, matching the
    // constructor's parameter order.
    return newInstance(forgotInteractorProvider.get(), getLastLoggedEmailInteractorProvider.get());
  }

  public static ForgotViewModel_Factory create(
      Provider<ForgotPasswordInteractor> forgotInteractorProvider,
      Provider<GetLastLoggedEmailInteractor> getLastLoggedEmailInteractorProvider) {
    return new ForgotViewModel_Factory(forgotInteractorProvider, getLastLoggedEmailInteractorProvider);
  }

  public static ForgotViewModel newInstance(ForgotPasswordInteractor forgotInteractor,
      GetLastLoggedEmailInteractor getLastLoggedEmailInteractor) {
    return new ForgotViewModel(forgotInteractor, getLastLoggedEmailInteractor);
  }
}
