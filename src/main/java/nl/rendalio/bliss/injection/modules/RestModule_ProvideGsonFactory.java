/*
 * Supplies the Gson instance by passing an ItemTypeAdapterFactory and a DateDeserializer, both
 * taken from providers, to RestModule.provideGson. The resulting Gson is built from these two
 * pieces, and the module method decides how they are registered.
 */
package nl.rendalio.bliss.injection.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.rendalio.bliss.network.util.DateDeserializer;
import nl.rendalio.bliss.network.util.ItemTypeAdapterFactory;

public final class RestModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestModule module;

  private final Provider<ItemTypeAdapterFactory> typeFactoryProvider;

  private final Provider<DateDeserializer> dateDeserializerProvider;

  public RestModule_ProvideGsonFactory(RestModule module,
      Provider<ItemTypeAdapterFactory> typeFactoryProvider,
      Provider<DateDeserializer> dateDeserializerProvider) {
    this.module = module;
    this.typeFactoryProvider = typeFactoryProvider;
    this.dateDeserializerProvider = dateDeserializerProvider;
  }

  @Override
  public Gson get() {
    // Java evaluates arguments left to right, so the type adapter factory is fetched before the
    // date deserializer. If either provider throws, provideGson is never called.
    return provideGson(module, typeFactoryProvider.get(), dateDeserializerProvider.get());
  }

  public static RestModule_ProvideGsonFactory create(RestModule module,
      Provider<ItemTypeAdapterFactory> typeFactoryProvider,
      Provider<DateDeserializer> dateDeserializerProvider) {
    return new RestModule_ProvideGsonFactory(module, typeFactoryProvider, dateDeserializerProvider);
  }

  public static Gson provideGson(RestModule instance, ItemTypeAdapterFactory typeFactory,
      DateDeserializer dateDeserializer) {
    // A null Gson from the module throws a NullPointerException here, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideGson(typeFactory, dateDeserializer));
  }
}
