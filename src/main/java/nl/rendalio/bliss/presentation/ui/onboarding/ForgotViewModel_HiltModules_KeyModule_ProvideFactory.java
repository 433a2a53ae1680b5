/*
 * Gives Dagger the ForgotViewModel key string. The factory has no state, so one instance, built on
 * first use by the holder class, serves all callers; provide() wraps KeyModule.provide with a null
 * check.
 */
package nl.rendalio.bliss.presentation.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgotViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ForgotViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ForgotViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ForgotViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForgotViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
