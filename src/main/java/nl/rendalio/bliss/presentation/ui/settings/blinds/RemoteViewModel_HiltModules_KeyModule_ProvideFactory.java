/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, sharing one instance that a holder
 * class creates lazily. provide() routes the name through Preconditions.checkNotNullFromProvides,
 * which fails if the result is null.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemoteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RemoteViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created only when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final RemoteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
