/*
 * Supplies the Retrofit Converter.Factory. get() pulls a Gson from its provider and passes it to
 * RestModule.provideGsonConverter. Each call therefore builds on whatever Gson the provider
 * returns at that moment.
 */
package nl.rendalio.bliss.injection.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RestModule_ProvideGsonConverterFactory implements Factory<Converter.Factory> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  public RestModule_ProvideGsonConverterFactory(RestModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideGsonConverter(module, gsonProvider.get());
  }

  public static RestModule_ProvideGsonConverterFactory create(RestModule module,
      Provider<Gson> gsonProvider) {
    return new RestModule_ProvideGsonConverterFactory(module, gsonProvider);
  }

  public static Converter.Factory provideGsonConverter(RestModule instance, Gson gson) {
    // A null converter factory from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverter(gson));
  }
}
