/*
 * Builds LoginViewModel objects for Dagger from a tracking manager, a login interactor and a
 * preference manager. Construction, directly or through create(), only stores the three providers.
 * get() then resolves each of them and passes the results to newInstance, which calls the view
 * model constructor. The factory holds no other state, so it can be reused for any number of get()
 * calls.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.LoginInteractor;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public LoginViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Dependencies are fetched at request time, so creating them waits until a view model is
    // needed.
    return newInstance(trackingManagerProvider.get(), loginInteractorProvider.get(), prefManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<TrackingManager> trackingManagerProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new LoginViewModel_Factory(trackingManagerProvider, loginInteractorProvider, prefManagerProvider);
  }

  public static LoginViewModel newInstance(TrackingManager trackingManager,
      LoginInteractor loginInteractor, PrefManager prefManager) {
    return new LoginViewModel(trackingManager, loginInteractor, prefManager);
  }
}
