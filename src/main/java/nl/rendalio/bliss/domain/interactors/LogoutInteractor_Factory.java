/*
 * Supplies LogoutInteractor objects that receive a DealerThemeManager, an AuthManager and a
 * PrefManager. The providers are kept as final fields from construction, and each get() resolves
 * them and forwards the values to newInstance, which builds the interactor.
 */
package nl.rendalio.bliss.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.DealerThemeManager;
import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.repositories.AuthManager;

public final class LogoutInteractor_Factory implements Factory<LogoutInteractor> {
  private final Provider<DealerThemeManager> dealerThemeManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * Providers are stored without checks, so a null one goes unnoticed until get() tries to use it.
   */
  public LogoutInteractor_Factory(Provider<DealerThemeManager> dealerThemeManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<PrefManager> prefManagerProvider) {
    this.dealerThemeManagerProvider = dealerThemeManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * The dealer theme provider is asked first, then the auth manager, then the preferences,
   * matching the parameter order of newInstance. A new interactor is returned on each call.
   */
  @Override
  public LogoutInteractor get() {
    return newInstance(dealerThemeManagerProvider.get(), authManagerProvider.get(), prefManagerProvider.get());
  }

  public static LogoutInteractor_Factory create(
      Provider<DealerThemeManager> dealerThemeManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<PrefManager> prefManagerProvider) {
    return new LogoutInteractor_Factory(dealerThemeManagerProvider, authManagerProvider, prefManagerProvider);
  }

  public static LogoutInteractor newInstance(DealerThemeManager dealerThemeManager,
      AuthManager authManager, PrefManager prefManager) {
    return new LogoutInteractor(dealerThemeManager, authManager, prefManager);
  }
}
