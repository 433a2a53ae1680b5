package nl.rendalio.bliss.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.LogoutInteractor;
import nl.rendalio.bliss.repositories.AuthManager;

/**
 * Builds TokenAuthenticator instances for Dagger from three held providers: an AuthManager, a base
 * URL string and a LogoutInteractor. Each get() resolves all three providers and hands the values
 * to newInstance, which calls the constructor directly. Callers that already hold the values can
 * use newInstance without any providers.
 */
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<AuthManager> authManagerProvider;

  /**
   * Supplies the base URL as a bare String, which is passed on unchanged with no check of its
   * form.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  public TokenAuthenticator_Factory(Provider<AuthManager> authManagerProvider,
      Provider<String> baseUrlProvider, Provider<LogoutInteractor> logoutInteractorProvider) {
    this.authManagerProvider = authManagerProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Providers are resolved in constructor order: auth manager, then base URL, then logout
    // interactor.
    return newInstance(authManagerProvider.get(), baseUrlProvider.get(), logoutInteractorProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<String> baseUrlProvider, Provider<LogoutInteractor> logoutInteractorProvider) {
    return new TokenAuthenticator_Factory(authManagerProvider, baseUrlProvider, logoutInteractorProvider);
  }

  public static TokenAuthenticator newInstance(AuthManager authManager, String baseUrl,
      LogoutInteractor logoutInteractor) {
    return new TokenAuthenticator(authManager, baseUrl, logoutInteractor);
  }
}
