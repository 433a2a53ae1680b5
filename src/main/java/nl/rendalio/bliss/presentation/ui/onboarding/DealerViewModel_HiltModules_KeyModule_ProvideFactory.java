/*
 * Hands the DealerViewModel key string to Dagger. create() always returns the single instance kept
 * in the nested holder class, and get() and provide() both call KeyModule.provide, whose result is
 * checked against null.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DealerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DealerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DealerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DealerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DealerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
