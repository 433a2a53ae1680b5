/*
 * Builds ConnectViewModel objects for Dagger. The constructor stores a provider for the connection
 * manager and one for the blind-sync interactor. Each get() asks both providers for a value and
 * passes them to newInstance, which calls the view model constructor. create() is the static way
 * to wrap two providers in a factory, and newInstance builds a view model directly from
 * dependencies already in hand.
 */
package nl.rendalio.bliss.presentation.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor;
import nl.rendalio.bluetooth.connection.ConnectionManager;

public final class ConnectViewModel_Factory implements Factory<ConnectViewModel> {
  private final Provider<ConnectionManager> conManProvider;

  private final Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider;

  public ConnectViewModel_Factory(Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    this.conManProvider = conManProvider;
    this.setBlindNotSyncronizedInteractorProvider = setBlindNotSyncronizedInteractorProvider;
  }

  @Override
  public ConnectViewModel get() {
    // Both providers are read on every call, so whether those instances are shared or fresh
    // depends on how each binding is scoped.
    return newInstance(conManProvider.get(), setBlindNotSyncronizedInteractorProvider.get());
  }

  public static ConnectViewModel_Factory create(Provider<ConnectionManager> conManProvider,
      Provider<SetBlindNotSyncronizedInteractor> setBlindNotSyncronizedInteractorProvider) {
    return new ConnectViewModel_Factory(conManProvider, setBlindNotSyncronizedInteractorProvider);
  }

  public static ConnectViewModel newInstance(ConnectionManager conMan,
      SetBlindNotSyncronizedInteractor setBlindNotSyncronizedInteractor) {
    return new ConnectViewModel(conMan, setBlindNotSyncronizedInteractor);
  }
}
