/*
 * Sets the single injectable field of a MultiConnectViewModel. The instance method pulls a value
 * from the stored provider on each call. The static injectOnboardingManager writes the field
 * directly, and the view model factory uses it after construction.
 */
package nl.rendalio.bliss.presentation.ui.control;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.OnboardingManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultiConnectViewModel_MembersInjector implements MembersInjector<MultiConnectViewModel> {
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public MultiConnectViewModel_MembersInjector(
      Provider<OnboardingManager> onboardingManagerProvider) {
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  public static MembersInjector<MultiConnectViewModel> create(
      Provider<OnboardingManager> onboardingManagerProvider) {
    return new MultiConnectViewModel_MembersInjector(onboardingManagerProvider);
  }

  @Override
  public void injectMembers(MultiConnectViewModel instance) {
    injectOnboardingManager(instance, onboardingManagerProvider.get());
  }

  // Plain assignment with no null check; calling it again overwrites the earlier manager.
  public static void injectOnboardingManager(MultiConnectViewModel instance,
      OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }
}
