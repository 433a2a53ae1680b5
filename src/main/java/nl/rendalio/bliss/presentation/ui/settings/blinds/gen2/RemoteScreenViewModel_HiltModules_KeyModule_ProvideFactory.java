/*
 * Exposes the RemoteScreenViewModel key string to Dagger through one shared, lazily built Factory.
 * get and provide both delegate to KeyModule.provide. checkNotNullFromProvides turns a null result
 * into an exception.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemoteScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RemoteScreenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * JVM class initialization creates INSTANCE once, on the first create call, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final RemoteScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
