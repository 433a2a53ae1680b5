/*
 * Builds GetUserInteractor objects from three dependencies, a UserRepository, a PrefManager and a
 * DealerThemeManager, each reached through its own provider. The constructor and create only store
 * the providers, and nothing is resolved until get(), which asks each provider in turn and passes
 * the results to newInstance.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.DealerThemeManager;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.repositories.UserRepository;

public final class GetUserInteractor_Factory implements Factory<GetUserInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<DealerThemeManager> dealerThemeManagerProvider;

  public GetUserInteractor_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<DealerThemeManager> dealerThemeManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.dealerThemeManagerProvider = dealerThemeManagerProvider;
  }

  /**
   * Every call returns a new interactor, with the providers queried in the order user repository,
   * preferences, dealer theme. Whether they hand back shared objects depends on how each provider
   * is bound, not on this factory.
   */
  @Override
  public GetUserInteractor get() {
    return newInstance(userRepositoryProvider.get(), prefManagerProvider.get(), dealerThemeManagerProvider.get());
  }

  public static GetUserInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<DealerThemeManager> dealerThemeManagerProvider) {
    return new GetUserInteractor_Factory(userRepositoryProvider, prefManagerProvider, dealerThemeManagerProvider);
  }

  public static GetUserInteractor newInstance(UserRepository userRepository,
      PrefManager prefManager, DealerThemeManager dealerThemeManager) {
    return new GetUserInteractor(userRepository, prefManager, dealerThemeManager);
  }
}
