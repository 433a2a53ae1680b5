/*
 * Supplies an ItemTypeAdapterFactory through RestModule.provideTypeFactory, which takes no inputs.
 * An ItemTypeAdapterFactory is one of the inputs that RestModule_ProvideGsonFactory requests.
 */
package nl.rendalio.bliss.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.rendalio.bliss.network.util.ItemTypeAdapterFactory;

public final class RestModule_ProvideTypeFactoryFactory implements Factory<ItemTypeAdapterFactory> {
  private final RestModule module;

  public RestModule_ProvideTypeFactoryFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public ItemTypeAdapterFactory get() {
    return provideTypeFactory(module);
  }

  public static RestModule_ProvideTypeFactoryFactory create(RestModule module) {
    return new RestModule_ProvideTypeFactoryFactory(module);
  }

  public static ItemTypeAdapterFactory provideTypeFactory(RestModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTypeFactory());
  }
}
