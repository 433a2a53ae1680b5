/*
 * Serves the BlindSettingsViewModel key string to Dagger through one shared Factory instance. get
 * and provide both forward to KeyModule.provide. checkNotNullFromProvides throws when that returns
 * null.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlindSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlindSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BlindSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: JVM class initialization builds INSTANCE on the first create call and never
   * again.
   */
  private static final class InstanceHolder {
    private static final BlindSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
