/*
 * Builds DealerViewModel objects for Dagger from a tracking manager, the dealer-info interactor
 * and a preference manager. The constructor and create() both just store the three providers.
 * get() resolves them in that order and hands the values to newInstance, which calls the view
 * model constructor, so each get() yields a new view model.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetDealerInfoInteractor;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class DealerViewModel_Factory implements Factory<DealerViewModel> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<GetDealerInfoInteractor> dealerInteractorProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public DealerViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<GetDealerInfoInteractor> dealerInteractorProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.dealerInteractorProvider = dealerInteractorProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public DealerViewModel get() {
    // Resolving the providers here rather than in the constructor defers creating the dependencies
    // until a view model is actually requested.
    return newInstance(trackingManagerProvider.get(), dealerInteractorProvider.get(), prefManagerProvider.get());
  }

  public static DealerViewModel_Factory create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<GetDealerInfoInteractor> dealerInteractorProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new DealerViewModel_Factory(trackingManagerProvider, dealerInteractorProvider, prefManagerProvider);
  }

  public static DealerViewModel newInstance(TrackingManager trackingManager,
      GetDealerInfoInteractor dealerInteractor, PrefManager prefManager) {
    return new DealerViewModel(trackingManager, dealerInteractor, prefManager);
  }
}
