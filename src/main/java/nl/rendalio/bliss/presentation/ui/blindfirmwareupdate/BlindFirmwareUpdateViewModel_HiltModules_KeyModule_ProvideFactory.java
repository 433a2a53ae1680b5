/*
 * Exposes the key module's class-name string as a Dagger Factory. The factory holds no state, so
 * create hands out one shared instance from a holder class that is initialised on first use. Every
 * get call re-runs provide, which throws if the string is null.
 */
package nl.rendalio.bliss.presentation.ui.blindfirmwareupdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BlindFirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlindFirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BlindFirmwareUpdateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlindFirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindFirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
