/*
 * Creates PrefManagerImpl from an Android Context. The Context provider is only asked in get, so
 * each call returns a new PrefManagerImpl built from the Context supplied at that moment.
 */
package nl.rendalio.bliss.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrefManagerImpl_Factory implements Factory<PrefManagerImpl> {
  private final Provider<Context> contextProvider;

  public PrefManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static PrefManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new PrefManagerImpl_Factory(contextProvider);
  }

  public static PrefManagerImpl newInstance(Context context) {
    return new PrefManagerImpl(context);
  }
}
