/*
 * Builds ProfileViewModel instances for Dagger. It keeps one Provider for each constructor
 * dependency, and on each get() it pulls a value from every provider and passes them to the
 * constructor through newInstance. create() is the static entry point that wires the seven
 * providers in. newInstance() lets a caller construct the view model directly from objects that
 * are already resolved. Arguments are matched only by position, so the parameter order in
 * create(), the constructor, get() and newInstance() must all follow the ProfileViewModel
 * constructor.
 */
package nl.rendalio.bliss.presentation.ui.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.DeleteUserInteractor;
import nl.rendalio.bliss.domain.interactors.ForgotPasswordInteractor;
import nl.rendalio.bliss.domain.interactors.GetUserInteractor;
import nl.rendalio.bliss.domain.interactors.LogoutInteractor;
import nl.rendalio.bliss.domain.managers.ITranslationManager;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * The providers are stored rather than resolved here, so no dependency is created until get()
   * runs, and every get() asks them again.
   */
  private final Provider<PrefManager> prefManProvider;

  private final Provider<GetUserInteractor> getUserInteractorProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<ForgotPasswordInteractor> forgotInteractorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ITranslationManager> translationsManagerProvider;

  private final Provider<DeleteUserInteractor> deleteUserInteractorProvider;

  public ProfileViewModel_Factory(Provider<PrefManager> prefManProvider,
      Provider<GetUserInteractor> getUserInteractorProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ForgotPasswordInteractor> forgotInteractorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ITranslationManager> translationsManagerProvider,
      Provider<DeleteUserInteractor> deleteUserInteractorProvider) {
    this.prefManProvider = prefManProvider;
    this.getUserInteractorProvider = getUserInteractorProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.forgotInteractorProvider = forgotInteractorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.translationsManagerProvider = translationsManagerProvider;
    this.deleteUserInteractorProvider = deleteUserInteractorProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each call resolves all seven providers from left to right and builds a new ProfileViewModel.
    // Whether the dependencies themselves are shared is decided by each provider's scoping, not by
    // this factory.
    return newInstance(prefManProvider.get(), getUserInteractorProvider.get(), logoutInteractorProvider.get(), forgotInteractorProvider.get(), trackingManagerProvider.get(), translationsManagerProvider.get(), deleteUserInteractorProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<PrefManager> prefManProvider,
      Provider<GetUserInteractor> getUserInteractorProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ForgotPasswordInteractor> forgotInteractorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ITranslationManager> translationsManagerProvider,
      Provider<DeleteUserInteractor> deleteUserInteractorProvider) {
    return new ProfileViewModel_Factory(prefManProvider, getUserInteractorProvider, logoutInteractorProvider, forgotInteractorProvider, trackingManagerProvider, translationsManagerProvider, deleteUserInteractorProvider);
  }

  /**
   * Being static, this can build the view model without a factory instance. Any change to
   * ProfileViewModel's constructor parameters has to be mirrored in this signature and in get().
   */
  public static ProfileViewModel newInstance(PrefManager prefManager,
      GetUserInteractor getUserInteractor, LogoutInteractor logoutInteractor,
      ForgotPasswordInteractor forgotInteractor, TrackingManager trackingManager,
      ITranslationManager translationsManager, DeleteUserInteractor deleteUserInteractor) {
    return new ProfileViewModel(prefManager, getUserInteractor, logoutInteractor, forgotInteractor, trackingManager, translationsManager, deleteUserInteractor);
  }
}
