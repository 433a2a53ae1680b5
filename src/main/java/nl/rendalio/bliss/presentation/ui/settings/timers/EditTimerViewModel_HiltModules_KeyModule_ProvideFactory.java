/*
 * Turns KeyModule.provide() into a Factory<String>. create() returns the single shared instance
 * that InstanceHolder makes on first use. provide() calls Preconditions.checkNotNullFromProvides,
 * so a null from the module throws instead of reaching the key set.
 */
package nl.rendalio.bliss.presentation.ui.settings.timers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditTimerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditTimerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditTimerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditTimerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditTimerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
