/*
 * Creates FileManagerImpl from an Android Context. The Context provider is stored and only asked
 * in get, so each get returns a new FileManagerImpl built from the Context supplied at that
 * moment.
 */
package nl.rendalio.bliss.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileManagerImpl_Factory implements Factory<FileManagerImpl> {
  private final Provider<Context> contextProvider;

  public FileManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static FileManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new FileManagerImpl_Factory(contextProvider);
  }

  public static FileManagerImpl newInstance(Context context) {
    return new FileManagerImpl(context);
  }
}
