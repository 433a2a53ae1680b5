/*
 * Supplies the Retrofit instance by combining an OkHttpClient, a Converter.Factory and a base URL
 * string in RestModule.provideRetrofit. Each of the three comes from its own provider, so the
 * client, the converter and the URL are resolved independently in the graph.
 */
package nl.rendalio.bliss.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterProvider;

  private final Provider<String> baseUrlProvider;

  public RestModule_ProvideRetrofitFactory(RestModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Inputs are fetched in argument order: client, then converter, then base URL. If any provider
    // throws, the later ones and provideRetrofit are not reached.
    return provideRetrofit(module, clientProvider.get(), converterProvider.get(), baseUrlProvider.get());
  }

  public static RestModule_ProvideRetrofitFactory create(RestModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterProvider,
      Provider<String> baseUrlProvider) {
    return new RestModule_ProvideRetrofitFactory(module, clientProvider, converterProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(RestModule instance, OkHttpClient client,
      Converter.Factory converterFactory, String baseUrl) {
    // A null Retrofit from the module throws a NullPointerException here rather than reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, converterFactory, baseUrl));
  }
}
