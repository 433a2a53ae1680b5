/*
 * Creates OnboardingManagerImpl from an Android Context and a PrefManager for dependency
 * injection. Both providers are stored at construction and are asked only in get, once each per
 * call. get then passes both values to newInstance, which builds a new manager.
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
public final class OnboardingManagerImpl_Factory implements Factory<OnboardingManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public OnboardingManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.contextProvider = contextProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public OnboardingManagerImpl get() {
    // The context provider is queried before the preference manager provider; a failure in the
    // first stops the second from being asked.
    return newInstance(contextProvider.get(), prefManagerProvider.get());
  }

  public static OnboardingManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new OnboardingManagerImpl_Factory(contextProvider, prefManagerProvider);
  }

  public static OnboardingManagerImpl newInstance(Context context, PrefManager prefManager) {
    return new OnboardingManagerImpl(context, prefManager);
  }
}
