/*
 * Creates LoginInteractor objects from a UserRepository, a PrefManager and a DealerThemeManager
 * held behind providers. create is a static equivalent of the constructor, and newInstance is the
 * single place that calls the interactor's constructor. Both get() and any caller with ready-made
 * dependencies therefore build it the same way.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.DealerThemeManager;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.repositories.UserRepository;

public final class LoginInteractor_Factory implements Factory<LoginInteractor> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<DealerThemeManager> dealerThemeManagerProvider;

  public LoginInteractor_Factory(
      Provider<UserRepository> repositoryProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<DealerThemeManager> dealerThemeManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.dealerThemeManagerProvider = dealerThemeManagerProvider;
  }

  @Override
  public LoginInteractor get() {
    return newInstance(
        repositoryProvider.get(), prefManagerProvider.get(), dealerThemeManagerProvider.get());
  }

  public static LoginInteractor_Factory create(
      Provider<UserRepository> repositoryProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<DealerThemeManager> dealerThemeManagerProvider) {
    return new LoginInteractor_Factory(
        repositoryProvider, prefManagerProvider, dealerThemeManagerProvider);
  }

  /**
   * The three parameters have distinct types, so if the interactor's constructor changes its
   * parameter order, this call fails to compile rather than silently swapping arguments.
   */
  public static LoginInteractor newInstance(
      UserRepository repository, PrefManager prefManager, DealerThemeManager dealerThemeManager) {
    return new LoginInteractor(repository, prefManager, dealerThemeManager);
  }
}
