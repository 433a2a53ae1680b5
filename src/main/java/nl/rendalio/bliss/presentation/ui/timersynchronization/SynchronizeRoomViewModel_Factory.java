/*
 * Builds SynchronizeRoomViewModel instances for dependency injection from five providers: a scan
 * manager, a connection manager and three room-synchronisation interactors. The constructor and
 * create only store the providers, and nothing is resolved until get. get asks each provider once,
 * in parameter order, and passes the results to newInstance. newInstance is the only place here
 * that calls the ViewModel constructor, so a change to that constructor's parameters must be
 * matched in the fields, both entry points and get.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetRoomSynchronizeData;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.domain.interactors.SynchronizeBlindTimer;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SynchronizeRoomViewModel_Factory implements Factory<SynchronizeRoomViewModel> {
  // Providers are kept instead of their values so that resolution waits until each get call;
  // whether the same instance comes back each time depends on how the provider is bound.
  private final Provider<ScanManager> scanManagerProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<GetRoomSynchronizeData> getRoomSynchronizeDataProvider;

  private final Provider<SynchronizeBlindTimer> synchronizeBlindTimerProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public SynchronizeRoomViewModel_Factory(Provider<ScanManager> scanManagerProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<GetRoomSynchronizeData> getRoomSynchronizeDataProvider,
      Provider<SynchronizeBlindTimer> synchronizeBlindTimerProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    this.scanManagerProvider = scanManagerProvider;
    this.conManProvider = conManProvider;
    this.getRoomSynchronizeDataProvider = getRoomSynchronizeDataProvider;
    this.synchronizeBlindTimerProvider = synchronizeBlindTimerProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public SynchronizeRoomViewModel get() {
    // Each call builds a new ViewModel. The providers are queried left to right, so if one throws,
    // the later ones are never asked and no ViewModel is built. Nothing here checks for null, so a
    // null from a provider reaches the constructor unchanged.
    return newInstance(scanManagerProvider.get(), conManProvider.get(), getRoomSynchronizeDataProvider.get(), synchronizeBlindTimerProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  public static SynchronizeRoomViewModel_Factory create(
      Provider<ScanManager> scanManagerProvider, Provider<ConnectionManager> conManProvider,
      Provider<GetRoomSynchronizeData> getRoomSynchronizeDataProvider,
      Provider<SynchronizeBlindTimer> synchronizeBlindTimerProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    return new SynchronizeRoomViewModel_Factory(scanManagerProvider, conManProvider, getRoomSynchronizeDataProvider, synchronizeBlindTimerProvider, setBlindNotSyncronizedInteractorProvider);
  }

  // Calls the constructor directly without providers, for a caller that already holds all five
  // dependencies.
  public static SynchronizeRoomViewModel newInstance(ScanManager scanManager,
      ConnectionManager conMan, GetRoomSynchronizeData getRoomSynchronizeData,
      SynchronizeBlindTimer synchronizeBlindTimer,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    return new SynchronizeRoomViewModel(scanManager, conMan, getRoomSynchronizeData, synchronizeBlindTimer, setBlindNotSyncronizedInteractor);
  }
}
