/*
 * Builds MultiConnectViewModel instances in two stages. First, seven dependencies go through the
 * constructor via newInstance. Then the onboarding manager is written into a field by the members
 * injector's static method. Eight providers are captured at construction and queried only when get
 * runs. The argument order passed to newInstance must match the view model constructor's parameter
 * list. The onboarding provider stays separate because it is not a constructor parameter.
 */
package nl.rendalio.bliss.presentation.ui.control;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor;
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor;
import nl.rendalio.bliss.domain.managers.OnboardingManager;
import nl.rendalio.bliss.domain.managers.TrackingManager;
import nl.rendalio.bliss.repositories.HomeRepository;
import nl.rendalio.bluetooth.connection.ConnectionManager;
import nl.rendalio.bluetooth.scan.ScanManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultiConnectViewModel_Factory implements Factory<MultiConnectViewModel> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ScanManager> scanManagerProvider;

  private final Provider<ConnectionManager> conManProvider;

  private final Provider<GetRoomsInteractor> getRoomsInteractorProvider;

  private final Provider<UpdateBlindInteractor> updateBlindInteractorProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  // Used only after construction, for field injection; newInstance does not take it.
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public MultiConnectViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<ScanManager> scanManagerProvider, Provider<ConnectionManager> conManProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.scanManagerProvider = scanManagerProvider;
    this.conManProvider = conManProvider;
    this.getRoomsInteractorProvider = getRoomsInteractorProvider;
    this.updateBlindInteractorProvider = updateBlindInteractorProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public MultiConnectViewModel get() {
    // Each call queries all seven constructor providers and builds a fresh object; nothing is
    // cached between calls.
    MultiConnectViewModel instance = newInstance(trackingManagerProvider.get(), scanManagerProvider.get(), conManProvider.get(), getRoomsInteractorProvider.get(), updateBlindInteractorProvider.get(), homeRepositoryProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
    // Runs after the constructor has returned, so this factory has not yet supplied
    // onboardingManager while the MultiConnectViewModel constructor executes.
    MultiConnectViewModel_MembersInjector.injectOnboardingManager(instance, onboardingManagerProvider.get());
    return instance;
  }

  // Same as the constructor: none of the eight providers is called here.
  public static MultiConnectViewModel_Factory create(
      Provider<TrackingManager> trackingManagerProvider, Provider<ScanManager> scanManagerProvider,
      Provider<ConnectionManager> conManProvider,
      Provider<GetRoomsInteractor> getRoomsInteractorProvider,
      Provider<UpdateBlindInteractor> updateBlindInteractorProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    return new MultiConnectViewModel_Factory(trackingManagerProvider, scanManagerProvider, conManProvider, getRoomsInteractorProvider, updateBlindInteractorProvider, homeRepositoryProvider, setBlindNotSyncronizedInteractorProvider, onboardingManagerProvider);
  }

  // This method does not set onboardingManager. Callers that use it directly must call
  // injectOnboardingManager themselves.
  public static MultiConnectViewModel newInstance(TrackingManager trackingManager,
      ScanManager scanManager, ConnectionManager conMan,
      GetRoomsInteractor getRoomsInteractor, UpdateBlindInteractor updateBlindInteractor,
      HomeRepository homeRepository,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    return new MultiConnectViewModel(trackingManager, scanManager, conMan, getRoomsInteractor, updateBlindInteractor, homeRepository, setBlindNotSyncronizedInteractor);
  }
}
