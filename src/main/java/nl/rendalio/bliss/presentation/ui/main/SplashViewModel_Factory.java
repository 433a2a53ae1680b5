/*
 * Builds SplashViewModel objects for Dagger from a tracking manager, a login interactor, a
 * preference manager and a get-user interactor. The four providers are fixed when the factory is
 * made, by the constructor or by create(). Every get() reads each provider once and passes the
 * values to newInstance, which invokes the view model constructor. newInstance can also be called
 * directly when the dependencies are already at hand.
 */
package nl.rendalio.bliss.presentation.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetUserInteractor;
import nl.rendalio.bliss.domain.interactors.LoginInteractor;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<PrefManager> prefManProvider;

  private final Provider<GetUserInteractor> getUserInteractorProvider;

  public SplashViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<LoginInteractor> loginInteractorProvider, Provider<PrefManager> prefManProvider,
      Provider<GetUserInteractor> getUserInteractorProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.prefManProvider = prefManProvider;
    this.getUserInteractorProvider = getUserInteractorProvider;
  }

  @Override
  public SplashViewModel get() {
    // A fresh SplashViewModel is returned per call. The argument order follows newInstance's
    // parameters, which all differ in type, so swapping two arguments would fail to compile.
    return newInstance(trackingManagerProvider.get(), loginInteractorProvider.get(), prefManProvider.get(), getUserInteractorProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LoginInteractor> loginInteractorProvider, Provider<PrefManager> prefManProvider,
      Provider<GetUserInteractor> getUserInteractorProvider) {
    return new SplashViewModel_Factory(trackingManagerProvider, loginInteractorProvider, prefManProvider, getUserInteractorProvider);
  }

  public static SplashViewModel newInstance(TrackingManager trackingManager,
      LoginInteractor loginInteractor, PrefManager prefMan,
      GetUserInteractor getUserInteractor) {
    return new SplashViewModel(trackingManager, loginInteractor, prefMan, getUserInteractor);
  }
}
