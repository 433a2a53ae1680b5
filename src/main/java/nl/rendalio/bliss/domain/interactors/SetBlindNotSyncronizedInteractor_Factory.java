/*
 * Provides SetBlindNotSyncronizedInteractor objects wired with a HomeRepository, a PrefManager and
 * a Gson instance. The three providers are captured once and held as final fields. get() resolves
 * each of them in argument order and hands the values to newInstance, which is the only place here
 * that calls the interactor's constructor.
 */
package nl.rendalio.bliss.domain.interactors;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.managers.PrefManager;
import nl.rendalio.bliss.repositories.HomeRepository;

public final class SetBlindNotSyncronizedInteractor_Factory implements Factory<SetBlindNotSyncronizedInteractor> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<Gson> gsonProvider;

  public SetBlindNotSyncronizedInteractor_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Gson> gsonProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SetBlindNotSyncronizedInteractor get() {
    return newInstance(homeRepositoryProvider.get(), prefManagerProvider.get(), gsonProvider.get());
  }

  public static SetBlindNotSyncronizedInteractor_Factory create(
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Gson> gsonProvider) {
    return new SetBlindNotSyncronizedInteractor_Factory(homeRepositoryProvider, prefManagerProvider, gsonProvider);
  }

  /**
   * Usable without the provider layer, for example to build the interactor directly with a stubbed
   * repository and preferences in a test.
   */
  public static SetBlindNotSyncronizedInteractor newInstance(HomeRepository homeRepository,
      PrefManager prefManager, Gson gson) {
    return new SetBlindNotSyncronizedInteractor(homeRepository, prefManager, gson);
  }
}
