/*
 * Supplies a ScanManager to Dagger by passing a Context, fetched from the provider on each get(),
 * to BluetoothModule.provideScanManager. Nothing is cached between calls, so each get() asks the
 * module again.
 */
package nl.rendalio.bliss.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.rendalio.bluetooth.scan.ScanManager;

public final class BluetoothModule_ProvideScanManagerFactory implements Factory<ScanManager> {
  private final BluetoothModule module;

  private final Provider<Context> contextProvider;

  public BluetoothModule_ProvideScanManagerFactory(BluetoothModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScanManager get() {
    return provideScanManager(module, contextProvider.get());
  }

  public static BluetoothModule_ProvideScanManagerFactory create(BluetoothModule module,
      Provider<Context> contextProvider) {
    return new BluetoothModule_ProvideScanManagerFactory(module, contextProvider);
  }

  public static ScanManager provideScanManager(BluetoothModule instance, Context context) {
    // A null result from the module method becomes a NullPointerException here, before the
    // ScanManager reaches any consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideScanManager(context));
  }
}
