/*
 * Wraps the key module's class-name string in a Dagger Factory. create returns one shared instance
 * from a holder class that is initialised on first use. Each get call re-runs provide, which
 * throws if the string is null.
 */
package nl.rendalio.bliss.presentation.ui.control;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultiConnectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiConnectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiConnectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MultiConnectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiConnectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
