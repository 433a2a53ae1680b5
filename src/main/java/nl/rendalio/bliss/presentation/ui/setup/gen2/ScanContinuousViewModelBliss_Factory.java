/*
 * Creates ScanContinuousViewModelBliss objects for Dagger from four providers. They supply the
 * tracking manager, the scan manager, the connection manager and the rooms interactor. The
 * constructor and create() only keep the providers. get() resolves all four and forwards them to
 * newInstance(), which calls the view model constructor. The order of arguments must match that
 * constructor, because they are passed by position.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor;
import nl.rendalio.bliss.domain.managers.TrackingManager;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

public final class ScanContinuousViewModelBliss_Factory implements Factory<ScanContinuousViewModelBliss> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ScanManager> scanManagerProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<GetRoomsInteractor> getRoomsInteractorProvider;

  public ScanContinuousViewModelBliss_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<ScanManager> scanManagerProvider, Provider<ConnectionManager> conManProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.scanManagerProvider = scanManagerProvider;
    this.conManProvider = conManProvider;
    this.getRoomsInteractorProvider = getRoomsInteractorProvider;
  }

  /**
   * Each call makes a new view model. A dependency is reused across calls only if its provider
   * hands back the same object.
   */
  @Override
  public ScanContinuousViewModelBliss get() {
    // The arguments are evaluated left to right, so the tracking manager is resolved before the
    // scan manager, the connection manager and the rooms interactor.
    return newInstance(trackingManagerProvider.get(), scanManagerProvider.get(), conManProvider.get(), getRoomsInteractorProvider.get());
  }

  public static ScanContinuousViewModelBliss_Factory create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ScanManager> scanManagerProvider, Provider<ConnectionManager> conManProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider) {
    return new ScanContinuousViewModelBliss_Factory(trackingManagerProvider, scanManagerProvider, conManProvider, getRoomsInteractorProvider);
  }

  /**
   * For callers that already hold the four dependencies. They are passed on unchanged.
   */
  public static ScanContinuousViewModelBliss newInstance(TrackingManager trackingManager,
      ScanManager scanManager, ConnectionManager conMan,
      GetRoomsInteractor getRoomsInteractor) {
    return new ScanContinuousViewModelBliss(trackingManager, scanManager, conMan, getRoomsInteractor);
  }
}
