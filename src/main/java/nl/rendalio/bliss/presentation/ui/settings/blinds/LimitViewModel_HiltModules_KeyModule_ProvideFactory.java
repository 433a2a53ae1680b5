/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, with one shared instance created
 * lazily through a holder class. provide() passes the name through
 * Preconditions.checkNotNullFromProvides, which fails on a null result.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LimitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LimitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LimitViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final LimitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LimitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
