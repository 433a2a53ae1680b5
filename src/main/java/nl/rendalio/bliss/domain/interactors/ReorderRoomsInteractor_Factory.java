/*
 * Builds ReorderRoomsInteractor objects from a PrefManager and a Gson instance obtained through
 * providers, and resolves both each time get() is called.
 */
package nl.rendalio.bliss.domain.interactors;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.PrefManager;

public final class ReorderRoomsInteractor_Factory implements Factory<ReorderRoomsInteractor> {
  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<Gson> gsonProvider;

  public ReorderRoomsInteractor_Factory(Provider<PrefManager> prefManagerProvider,
      Provider<Gson> gsonProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Returns a new interactor on every call.
   */
  @Override
  public ReorderRoomsInteractor get() {
    return newInstance(prefManagerProvider.get(), gsonProvider.get());
  }

  public static ReorderRoomsInteractor_Factory create(
      Provider<PrefManager> prefManagerProvider, Provider<Gson> gsonProvider) {
    return new ReorderRoomsInteractor_Factory(prefManagerProvider, gsonProvider);
  }

  /**
   * Accepts dependencies that are already resolved, so a caller can pass a particular Gson
   * configuration directly instead of going through the provider.
   */
  public static ReorderRoomsInteractor newInstance(PrefManager prefManager, Gson gson) {
    return new ReorderRoomsInteractor(prefManager, gson);
  }
}
