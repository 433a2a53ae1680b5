/*
 * Builds TiltViewModel instances for Dagger from five dependencies, each kept as a Provider until
 * get() resolves them and passes them to newInstance(). Every get() call therefore produces a
 * fresh view model. create() wraps providers into a factory, and newInstance() serves callers that
 * already hold the values.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetBlindInteractor;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

public final class TiltViewModel_Factory implements Factory<TiltViewModel> {
  /**
   * Unlike the limit and remote factories, no TrackingManager provider is held; the five providers
   * map one to one onto TiltViewModel's constructor.
   */
  private final Provider<ScanManager> scanManagerProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<GetBlindInteractor> getBlindInteractorProvider;

  private final Provider<UpdateBlindInteractor> updateBlindInteractorProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public TiltViewModel_Factory(Provider<ScanManager> scanManagerProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<GetBlindInteractor> getBlindInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // Storing only; no Provider is called before get().
    this.scanManagerProvider = scanManagerProvider;
    this.conManProvider = conManProvider;
    this.getBlindInteractorProvider = getBlindInteractorProvider;
    this.updateBlindInteractorProvider = updateBlindInteractorProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public TiltViewModel get() {
    // Resolves scanning, connection and the three interactors in constructor order; an exception
    // from any Provider stops construction before a TiltViewModel exists.
    return newInstance(scanManagerProvider.get(), conManProvider.get(), getBlindInteractorProvider.get(), updateBlindInteractorProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  public static TiltViewModel_Factory create(
      javax.inject.Provider<ScanManager> scanManagerProvider,
      javax.inject.Provider<ConnectionManager> conManProvider,
      javax.inject.Provider<GetBlindInteractor> getBlindInteractorProvider,
      javax.inject.Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      javax.inject.Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    // Returns a new factory each call.
    return new TiltViewModel_Factory(scanManagerProvider, conManProvider, getBlindInteractorProvider, updateBlindInteractorProvider, setBlindNotSyncronizedInteractorProvider);
  }

  public static TiltViewModel newInstance(ScanManager scanManager,
      ConnectionManager connectionManager, GetBlindInteractor getBlindInteractor,
      UpdateBlindInteractor updateBlindInteractor,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    // Arguments keep the constructor's order, so a signature change in TiltViewModel must be
    // matched here and in get().
    return new TiltViewModel(scanManager, connectionManager, getBlindInteractor, updateBlindInteractor, setBlindNotSyncronizedInteractor);
  }
}
