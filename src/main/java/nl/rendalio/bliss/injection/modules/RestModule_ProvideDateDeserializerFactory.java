/*
 * Supplies a DateDeserializer through RestModule.provideDateDeserializer, which takes no inputs. A
 * DateDeserializer is one of the two inputs that RestModule_ProvideGsonFactory asks for.
 */
package nl.rendalio.bliss.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.rendalio.bliss.network.util.DateDeserializer;

public final class RestModule_ProvideDateDeserializerFactory implements Factory<DateDeserializer> {
  private final RestModule module;

  public RestModule_ProvideDateDeserializerFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public DateDeserializer get() {
    return provideDateDeserializer(module);
  }

  public static RestModule_ProvideDateDeserializerFactory create(RestModule module) {
    return new RestModule_ProvideDateDeserializerFactory(module);
  }

  public static DateDeserializer provideDateDeserializer(RestModule instance) {
    // Throws a NullPointerException if the module returns null, rather than handing null on to
    // whoever builds the Gson.
    return Preconditions.checkNotNullFromProvides(instance.provideDateDeserializer());
  }
}
