/*
 * Builds BlindFirmwareUpdateViewModel instances by constructor injection alone. Four providers are
 * captured at construction. Each get call asks every provider for a value and passes the values to
 * newInstance in this order: scan manager, connection manager, not-synchronized interactor, file
 * manager. That order must match the view model constructor's parameter list. No field injection
 * follows, so the object is complete once its constructor returns.
 */
package nl.rendalio.bliss.presentation.ui.blindfirmwareupdate;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.repositories.FileManager;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BlindFirmwareUpdateViewModel_Factory implements Factory<BlindFirmwareUpdateViewModel> {
  private final Provider<ScanManager> scanManagerProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  private final Provider<FileManager> fileManagerProvider;

  public BlindFirmwareUpdateViewModel_Factory(Provider<ScanManager> scanManagerProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider,
      Provider<FileManager> fileManagerProvider) {
    this.scanManagerProvider = scanManagerProvider;
    this.conManProvider = conManProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  // Creates a new view model on every call, and nothing is cached here, so two calls give two
  // distinct objects.
  @Override
  public BlindFirmwareUpdateViewModel get() {
    return newInstance(scanManagerProvider.get(), conManProvider.get(), setBlindNotSyncronizedInteractorProvider.get(), fileManagerProvider.get());
  }

  // Same as calling the constructor: the providers are stored as given and none is called until
  // get.
  public static BlindFirmwareUpdateViewModel_Factory create(
      Provider<ScanManager> scanManagerProvider, Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider,
      Provider<FileManager> fileManagerProvider) {
    return new BlindFirmwareUpdateViewModel_Factory(scanManagerProvider, conManProvider, setBlindNotSyncronizedInteractorProvider, fileManagerProvider);
  }

  // Lets callers supply the four dependencies directly, bypassing the providers.
  public static BlindFirmwareUpdateViewModel newInstance(ScanManager scanManager,
      ConnectionManager conMan,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor,
      FileManager fileManager) {
    return new BlindFirmwareUpdateViewModel(scanManager, conMan, setBlindNotSyncronizedInteractor, fileManager);
  }
}
