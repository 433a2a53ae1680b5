/*
 * Supplies the OkHttpClient by passing an AuthManager, a TokenAuthenticator and a
 * TranslationManager to RestModule.provideHttpClient. The translation input here is the concrete
 * TranslationManager type, not the ITranslationManager interface that AppInitializerImpl receives.
 * Dagger keys bindings by type, so each of these two types needs its own binding in the graph.
 */
package nl.rendalio.bliss.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.rendalio.bliss.network.TokenAuthenticator;
import nl.rendalio.bliss.repositories.AuthManager;
import nl.rendalio.bliss.storage.TranslationManager;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  /**
   * Keyed on the concrete storage TranslationManager, so a binding for ITranslationManager alone
   * does not satisfy this provider.
   */
  private final Provider<TranslationManager> translationManagerProvider;

  public RestModule_ProvideHttpClientFactory(RestModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider,
      Provider<TranslationManager> translationManagerProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    this.translationManagerProvider = translationManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are queried left to right: auth manager, then token authenticator, then
    // translation manager. A failure in an earlier one skips the later ones and the module call.
    return provideHttpClient(module, authManagerProvider.get(), tokenAuthenticatorProvider.get(), translationManagerProvider.get());
  }

  public static RestModule_ProvideHttpClientFactory create(RestModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider,
      Provider<TranslationManager> translationManagerProvider) {
    return new RestModule_ProvideHttpClientFactory(module, authManagerProvider, tokenAuthenticatorProvider, translationManagerProvider);
  }

  public static OkHttpClient provideHttpClient(RestModule instance, AuthManager authManager,
      TokenAuthenticator tokenAuthenticator, TranslationManager translationManager) {
    // Throws a NullPointerException if provideHttpClient returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(authManager, tokenAuthenticator, translationManager));
  }
}
