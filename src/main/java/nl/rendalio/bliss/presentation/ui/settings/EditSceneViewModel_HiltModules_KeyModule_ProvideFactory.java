/*
 * Supplies the EditSceneViewModel key string from KeyModule.provide() as a Factory.
 * checkNotNullFromProvides throws a NullPointerException if that method were to return null.
 */
package nl.rendalio.bliss.presentation.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditSceneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every call returns the same instance, which is created lazily when InstanceHolder is first
   * initialized.
   */
  public static EditSceneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditSceneViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditSceneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditSceneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
