/*
 * Builds RemoteViewModel instances for Dagger from five dependencies held as Providers. Nothing is
 * resolved until get(), which asks every Provider for a value and hands the values to
 * newInstance(), so each call yields a new view model. create() wraps providers into a factory;
 * newInstance() builds directly from ready values.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetBlindInteractor;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.domain.managers.TrackingManager;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

public final class RemoteViewModel_Factory implements Factory<RemoteViewModel> {
  /**
   * Providers are kept instead of values, so the scope of each binding decides whether view models
   * share an instance.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ScanManager> scanManagerProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<GetBlindInteractor> getBlindInteractorProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public RemoteViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<ScanManager> scanManagerProvider, Provider<ConnectionManager> conManProvider,
      Provider<GetBlindInteractor> getBlindInteractorProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // The constructor only stores the providers.
    this.trackingManagerProvider = trackingManagerProvider;
    this.scanManagerProvider = scanManagerProvider;
    this.conManProvider = conManProvider;
    this.getBlindInteractorProvider = getBlindInteractorProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public RemoteViewModel get() {
    // Provider order matches the constructor; unlike LimitViewModel, no UpdateBlindInteractor is
    // passed.
    return newInstance(trackingManagerProvider.get(), scanManagerProvider.get(), conManProvider.get(), getBlindInteractorProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  public static RemoteViewModel_Factory create(
      javax.inject.Provider<TrackingManager> trackingManagerProvider,
      javax.inject.Provider<ScanManager> scanManagerProvider,
      javax.inject.Provider<ConnectionManager> conManProvider,
      javax.inject.Provider<GetBlindInteractor> getBlindInteractorProvider,
      javax.inject.Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // A new factory per call; providers are stored as given.
    return new RemoteViewModel_Factory(trackingManagerProvider, scanManagerProvider, conManProvider, getBlindInteractorProvider, setBlindNotSyncronizedInteractorProvider);
  }

  public static RemoteViewModel newInstance(TrackingManager trackingManager,
      ScanManager scanManager, ConnectionManager connectionManager,
      GetBlindInteractor getBlindInteractor,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    // Keep this parameter order in step with RemoteViewModel's constructor and with get().
    return new RemoteViewModel(trackingManager, scanManager, connectionManager, getBlindInteractor, setBlindNotSyncronizedInteractor);
  }
}
