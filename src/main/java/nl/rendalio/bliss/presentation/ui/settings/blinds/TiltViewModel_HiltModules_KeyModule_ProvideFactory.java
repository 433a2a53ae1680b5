/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, with one shared instance built lazily
 * by a holder class. provide() checks the name with Preconditions.checkNotNullFromProvides, which
 * fails on a null result.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TiltViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TiltViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TiltViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating INSTANCE until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final TiltViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TiltViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
