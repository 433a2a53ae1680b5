/*
 * Supplies the SceneViewModel key string taken from KeyModule.provide(). checkNotNullFromProvides
 * throws a NullPointerException if that value were null.
 */
package nl.rendalio.bliss.presentation.ui.scenes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SceneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SceneViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * A holder class creates the single shared factory on the first create() call, and JVM class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final SceneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
