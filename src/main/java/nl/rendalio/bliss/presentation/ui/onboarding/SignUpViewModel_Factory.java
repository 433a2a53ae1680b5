/*
 * Builds SignUpViewModel objects for Dagger from a tracking manager, a user-creation interactor, a
 * preference manager and an onboarding manager. The constructor and the static create() only save
 * the four providers. get() resolves them in that order and hands the results to newInstance,
 * which calls the view model constructor and returns the result. Callers that already hold the
 * four dependencies can use newInstance and bypass the providers.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.CreateUserInteractor;
import nl.rendalio.bliss.domain.managers.OnboardingManager;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<CreateUserInteractor> createUserInteractorProvider;

  private final Provider<PrefManager> prefManProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  public SignUpViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<CreateUserInteractor> createUserInteractorProvider,
      Provider<PrefManager> prefManProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.createUserInteractorProvider = createUserInteractorProvider;
    this.prefManProvider = prefManProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Each call yields a new SignUpViewModel. Whether the managers inside it are shared with other
    // view models is decided by the scope of their bindings, not by this factory.
    return newInstance(trackingManagerProvider.get(), createUserInteractorProvider.get(), prefManProvider.get(), onboardingManagerProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<TrackingManager> trackingManagerProvider,
      Provider<CreateUserInteractor> createUserInteractorProvider,
      Provider<PrefManager> prefManProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    return new SignUpViewModel_Factory(trackingManagerProvider, createUserInteractorProvider, prefManProvider, onboardingManagerProvider);
  }

  public static SignUpViewModel newInstance(TrackingManager trackingManager,
      CreateUserInteractor createUserInteractor, PrefManager prefMan,
      OnboardingManager onboardingManager) {
    return new SignUpViewModel(trackingManager, createUserInteractor, prefMan, onboardingManager);
  }
}
