/*
 * Builds LimitViewModel instances for Dagger from six dependencies. Each dependency is held as a
 * Provider and is resolved only when get() runs, so every call yields a new view model built from
 * whatever the providers return at that moment. create() wraps a set of providers in a factory,
 * and newInstance() builds the view model directly when the values are already at hand.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetBlindInteractor;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;
import nl.rendalio.bliss.domain.managers.TrackingManager;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

public final class LimitViewModel_Factory implements Factory<LimitViewModel> {
  /**
   * Providers are stored rather than resolved values, so whether two view models share a
   * dependency depends on how that Provider was bound, not on this class.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ScanManager> scanManagerProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<GetBlindInteractor> getBlindInteractorProvider;

  private final Provider<UpdateBlindInteractor> updateBlindInteractorProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public LimitViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<ScanManager> scanManagerProvider, Provider<ConnectionManager> conManProvider,
      Provider<GetBlindInteractor> getBlindInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // Only stores the providers; nothing is resolved until get().
    this.trackingManagerProvider = trackingManagerProvider;
    this.scanManagerProvider = scanManagerProvider;
    this.conManProvider = conManProvider;
    this.getBlindInteractorProvider = getBlindInteractorProvider;
    this.updateBlindInteractorProvider = updateBlindInteractorProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public LimitViewModel get() {
    // Resolves the providers in constructor order and passes them through newInstance(), so both
    // ways of building share one argument order; a Provider that throws aborts construction.
    return newInstance(trackingManagerProvider.get(), scanManagerProvider.get(), conManProvider.get(), getBlindInteractorProvider.get(), updateBlindInteractorProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  public static LimitViewModel_Factory create(
      javax.inject.Provider<TrackingManager> trackingManagerProvider,
      javax.inject.Provider<ScanManager> scanManagerProvider,
      javax.inject.Provider<ConnectionManager> conManProvider,
      javax.inject.Provider<GetBlindInteractor> getBlindInteractorProvider,
      javax.inject.Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      javax.inject.Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // Returns a new factory on each call; unlike the key factories below, no instance is cached.
    return new LimitViewModel_Factory(trackingManagerProvider, scanManagerProvider, conManProvider, getBlindInteractorProvider, updateBlindInteractorProvider, setBlindNotSyncronizedInteractorProvider);
  }

  public static LimitViewModel newInstance(TrackingManager trackingManager,
      ScanManager scanManager, ConnectionManager connectionManager,
      GetBlindInteractor getBlindInteractor, UpdateBlindInteractor updateBlindInteractor,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    // Arguments go straight to the constructor in the same order, so a change to LimitViewModel's
    // parameters must be mirrored here and in get().
    return new LimitViewModel(trackingManager, scanManager, connectionManager, getBlindInteractor, updateBlindInteractor, setBlindNotSyncronizedInteractor);
  }
}
