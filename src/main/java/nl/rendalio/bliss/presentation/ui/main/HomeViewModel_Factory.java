/*
 * Builds HomeViewModel objects for Dagger from four dependencies: the home interactor, the dealer
 * theme interactor, the onboarding manager and the interactor for pending blinds not synced. Each
 * is held as a provider, set in the constructor or through create(). get() resolves all four
 * providers and forwards the results to newInstance, which is the only place the HomeViewModel
 * constructor is called. No state changes after construction, so one factory can serve repeated
 * get() calls.
 */
package nl.rendalio.bliss.presentation.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.GetDealerThemeInteractor;
import nl.rendalio.bliss.domain.interactors.GetHomeInteractor;
import nl.rendalio.bliss.domain.interactors.SetPendingBlindsNotSyncedInteractor;
import nl.rendalio.bliss.domain.managers.OnboardingManager;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<GetHomeInteractor> getHomeInteractorProvider;

  private final Provider<GetDealerThemeInteractor> getDealerThemeInteractorProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  private final Provider<SetPendingBlindsNotSyncedInteractor> setPendingBlindsNotSyncedInteractorProvider;

  public HomeViewModel_Factory(Provider<GetHomeInteractor> getHomeInteractorProvider,
      Provider<GetDealerThemeInteractor> getDealerThemeInteractorProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<SetPendingBlindsNotSyncedInteractor> setPendingBlindsNotSyncedInteractorProvider) {
    this.getHomeInteractorProvider = getHomeInteractorProvider;
    this.getDealerThemeInteractorProvider = getDealerThemeInteractorProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.setPendingBlindsNotSyncedInteractorProvider = setPendingBlindsNotSyncedInteractorProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are resolved left to right in the constructor's parameter order on every call. A
    // new HomeViewModel comes back each time, while each dependency is shared or fresh according
    // to its own scope.
    return newInstance(getHomeInteractorProvider.get(), getDealerThemeInteractorProvider.get(), onboardingManagerProvider.get(), setPendingBlindsNotSyncedInteractorProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<GetHomeInteractor> getHomeInteractorProvider,
      Provider<GetDealerThemeInteractor> getDealerThemeInteractorProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<SetPendingBlindsNotSyncedInteractor> setPendingBlindsNotSyncedInteractorProvider) {
    return new HomeViewModel_Factory(getHomeInteractorProvider, getDealerThemeInteractorProvider, onboardingManagerProvider, setPendingBlindsNotSyncedInteractorProvider);
  }

  public static HomeViewModel newInstance(GetHomeInteractor getHomeInteractor,
      GetDealerThemeInteractor getDealerThemeInteractor, OnboardingManager onboardingManager,
      SetPendingBlindsNotSyncedInteractor setPendingBlindsNotSyncedInteractor) {
    return new HomeViewModel(getHomeInteractor, getDealerThemeInteractor, onboardingManager, setPendingBlindsNotSyncedInteractor);
  }
}
