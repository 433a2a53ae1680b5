/*
 * Exposes the AdvancedSettingsScreenViewModel key string to Dagger as a Factory backed by one
 * shared instance. get and the static provide both call KeyModule.provide.
 * checkNotNullFromProvides throws if that call returns null.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvancedSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdvancedSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AdvancedSettingsScreenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * JVM class initialization builds INSTANCE once, on the first create call, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final AdvancedSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvancedSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
