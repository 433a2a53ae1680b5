/*
 * Creates SetPendingBlindsNotSyncedInteractor objects that depend on a HomeRepository, a
 * PrefManager and a Gson instance, each reached through a provider. Nothing is looked up when the
 * factory is built, because the three providers are consulted only inside get(). A dependency that
 * cannot be supplied therefore surfaces when an interactor is requested, not earlier.
 */
package nl.rendalio.bliss.domain.interactors;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.repositories.HomeRepository;

public final class SetPendingBlindsNotSyncedInteractor_Factory implements Factory<SetPendingBlindsNotSyncedInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<Gson> gsonProvider;

  public SetPendingBlindsNotSyncedInteractor_Factory(
      Provider<HomeRepository> homeRepositoryProvider, Provider<PrefManager> prefManagerProvider,
      Provider<Gson> gsonProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call constructs a new interactor, asking the repository, preference and Gson providers in
   * that order.
   */
  @Override
  public SetPendingBlindsNotSyncedInteractor get() {
    return newInstance(homeRepositoryProvider.get(), prefManagerProvider.get(), gsonProvider.get());
  }

  /**
   * Equivalent to calling the constructor, and static so callers need no existing factory to
   * obtain one.
   */
  public static SetPendingBlindsNotSyncedInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Gson> gsonProvider) {
    return new SetPendingBlindsNotSyncedInteractor_Factory(homeRepositoryProvider, prefManagerProvider, gsonProvider);
  }

  public static SetPendingBlindsNotSyncedInteractor newInstance(HomeRepository homeRepository,
      PrefManager prefManager, Gson gson) {
    return new SetPendingBlindsNotSyncedInteractor(homeRepository, prefManager, gson);
  }
}
