/*
 * Gives Dagger the LimitAdjustmentViewModel key string through a single shared Factory. get and
 * provide both call KeyModule.provide. checkNotNullFromProvides throws if the module returns null.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LimitAdjustmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LimitAdjustmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LimitAdjustmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created once, when the holder class first initializes during the first create
   * call.
   */
  private static final class InstanceHolder {
    private static final LimitAdjustmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LimitAdjustmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
