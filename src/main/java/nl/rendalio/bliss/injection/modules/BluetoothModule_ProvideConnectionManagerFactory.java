/*
 * Supplies a ConnectionManager to Dagger by calling BluetoothModule.provideConnectionManager with
 * a Context that get() takes from the provider on each call. Nothing is cached here, so every
 * get() is a fresh call into the module.
 */
package nl.rendalio.bliss.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.rendalio.bluetooth.connection.ConnectionManager;

public final class BluetoothModule_ProvideConnectionManagerFactory implements Factory<ConnectionManager> {
  private final BluetoothModule module;

  private final Provider<Context> contextProvider;

  public BluetoothModule_ProvideConnectionManagerFactory(BluetoothModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionManager get() {
    return provideConnectionManager(module, contextProvider.get());
  }

  public static BluetoothModule_ProvideConnectionManagerFactory create(BluetoothModule module,
      Provider<Context> contextProvider) {
    return new BluetoothModule_ProvideConnectionManagerFactory(module, contextProvider);
  }

  public static ConnectionManager provideConnectionManager(BluetoothModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // missing ConnectionManager therefore fails at this point, not later where it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionManager(context));
  }
}
