/*
 * Supplies the SynchronizeRoomViewModel key string from KeyModule through one shared factory
 * instance, which works because the factory has no state.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SynchronizeRoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SynchronizeRoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, so a caller never receives a null key.
    return Preconditions.checkNotNullFromProvides(SynchronizeRoomViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class creates the single instance on the first create call, relying on JVM class
  // initialisation to run only once.
  private static final class InstanceHolder {
    private static final SynchronizeRoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SynchronizeRoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
