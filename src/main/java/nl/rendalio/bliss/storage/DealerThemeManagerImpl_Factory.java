/*
 * Creates DealerThemeManagerImpl from an Android Context, a Gson instance and a PrefManager. The
 * three providers are stored unresolved and are each asked once per get call. get hands their
 * results to newInstance, which is the only constructor call here. Each get yields a new manager.
 */
package nl.rendalio.bliss.storage;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.PrefManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DealerThemeManagerImpl_Factory implements Factory<DealerThemeManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public DealerThemeManagerImpl_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public DealerThemeManagerImpl get() {
    // Providers are queried in the order context, Gson, preference manager; if one throws, the
    // later ones are never asked.
    return newInstance(contextProvider.get(), gsonProvider.get(), prefManagerProvider.get());
  }

  public static DealerThemeManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PrefManager> prefManagerProvider) {
    return new DealerThemeManagerImpl_Factory(contextProvider, gsonProvider, prefManagerProvider);
  }

  public static DealerThemeManagerImpl newInstance(Context context, Gson gson,
      PrefManager prefManager) {
    return new DealerThemeManagerImpl(context, gson, prefManager);
  }
}
