/*
 * Hands the BlindNameSettingsViewModel key string to Dagger through a single lazily created
 * Factory. Both get and provide delegate to KeyModule.provide. A null result is rejected by
 * checkNotNullFromProvides with an exception.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlindNameSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlindNameSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BlindNameSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on first access, so the shared INSTANCE is created once when
   * create is first called.
   */
  private static final class InstanceHolder {
    private static final BlindNameSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindNameSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
