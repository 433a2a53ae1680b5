/*
 * Supplies the ConnectViewModel key string to Dagger through one shared factory, created lazily by
 * the nested holder on the first create() call; provide() delegates to KeyModule.provide and fails
 * if that returns null.
 */
package nl.rendalio.bliss.presentation.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConnectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConnectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
