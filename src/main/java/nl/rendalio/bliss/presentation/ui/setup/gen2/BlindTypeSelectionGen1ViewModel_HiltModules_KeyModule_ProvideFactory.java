/*
 * Makes KeyModule.provide() available as a Factory<String>. create() returns the single instance
 * that InstanceHolder sets up lazily. provide() throws through
 * Preconditions.checkNotNullFromProvides if the module ever returns null.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlindTypeSelectionGen1ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlindTypeSelectionGen1ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BlindTypeSelectionGen1ViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlindTypeSelectionGen1ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindTypeSelectionGen1ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
