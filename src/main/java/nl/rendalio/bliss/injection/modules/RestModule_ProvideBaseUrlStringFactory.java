/*
 * Supplies the base URL string through RestModule.provideBaseUrlString. That method takes no
 * inputs, so this factory depends on nothing but the module.
 */
package nl.rendalio.bliss.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideBaseUrlStringFactory implements Factory<String> {
  private final RestModule module;

  public RestModule_ProvideBaseUrlStringFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrlString(module);
  }

  public static RestModule_ProvideBaseUrlStringFactory create(RestModule module) {
    return new RestModule_ProvideBaseUrlStringFactory(module);
  }

  public static String provideBaseUrlString(RestModule instance) {
    // A null base URL throws a NullPointerException here, before any consumer receives it.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrlString());
  }
}
