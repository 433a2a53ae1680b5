/*
 * Exposes the RoomViewModel key string as a Dagger Factory. Both get() and the static provide()
 * return KeyModule.provide() after checkNotNullFromProvides, which throws a NullPointerException
 * on null.
 */
package nl.rendalio.bliss.presentation.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The shared instance is created lazily and returned by every create() call.
   */
  private static final class InstanceHolder {
    private static final RoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
