/*
 * Creates TranslationManager from an Android Context and a PrefManager for dependency injection.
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
public final class TranslationManager_Factory implements Factory<TranslationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public TranslationManager_Factory(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.contextProvider = contextProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public TranslationManager get() {
    // Context is resolved before PrefManager; if the first provider throws, the second is not
    // asked and no manager is built.
    return newInstance(contextProvider.get(), prefManagerProvider.get());
  }

  public static TranslationManager_Factory create(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new TranslationManager_Factory(contextProvider, prefManagerProvider);
  }

  public static TranslationManager newInstance(Context context, PrefManager prefManager) {
    return new TranslationManager(context, prefManager);
  }
}
