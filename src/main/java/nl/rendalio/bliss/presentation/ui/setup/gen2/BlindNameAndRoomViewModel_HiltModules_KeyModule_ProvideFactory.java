/*
 * Wraps KeyModule.provide() as a Factory<String>. create() returns one instance that
 * InstanceHolder creates lazily and then shares. provide() throws if the module returns null,
 * through Preconditions.checkNotNullFromProvides.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlindNameAndRoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlindNameAndRoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BlindNameAndRoomViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlindNameAndRoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindNameAndRoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
