/*
 * Creates TrackingManagerImpl from an Android Context and a PrefManager for dependency injection.
 * Both providers are stored at construction and are queried only in get, once each per call. get
 * then passes both values to newInstance, which builds a new manager.
 */
package nl.rendalio.bliss.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.PrefManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingManagerImpl_Factory implements Factory<TrackingManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public TrackingManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.contextProvider = contextProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public TrackingManagerImpl get() {
    // Context is resolved before PrefManager; if the first provider throws, the second is not
    // asked and no manager is built.
    return newInstance(contextProvider.get(), prefManagerProvider.get());
  }

  public static TrackingManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new TrackingManagerImpl_Factory(contextProvider, prefManagerProvider);
  }

  public static TrackingManagerImpl newInstance(Context context, PrefManager prefManager) {
    return new TrackingManagerImpl(context, prefManager);
  }
}
