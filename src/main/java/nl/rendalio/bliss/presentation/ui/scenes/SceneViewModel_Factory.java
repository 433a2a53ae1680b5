/*
 * Builds SceneViewModel instances for Dagger. The four providers passed to create() are kept, and
 * each get() resolves them in order and hands the results to newInstance, which calls the
 * constructor. Arguments are matched by position across create(), the constructor, get() and
 * newInstance(), and that order must follow SceneViewModel's constructor.
 */
package nl.rendalio.bliss.presentation.ui.scenes;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.CreateSceneInteractor;
import nl.rendalio.bliss.domain.interactors.GetSceneImagesInteractor;
import nl.rendalio.bliss.domain.interactors.LoginInteractor;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class SceneViewModel_Factory implements Factory<SceneViewModel> {
  /**
   * The providers are resolved in get() rather than here, so building the factory creates no
   * dependencies.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<CreateSceneInteractor> createSceneInteractorProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<GetSceneImagesInteractor> getSceneImagesInteractorProvider;

  public SceneViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<CreateSceneInteractor> createSceneInteractorProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<GetSceneImagesInteractor> getSceneImagesInteractorProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.createSceneInteractorProvider = createSceneInteractorProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.getSceneImagesInteractorProvider = getSceneImagesInteractorProvider;
  }

  @Override
  public SceneViewModel get() {
    // Nothing is cached here, so every call yields a new SceneViewModel. Any sharing of the
    // tracking manager or the interactors comes from how each provider is scoped.
    return newInstance(trackingManagerProvider.get(), createSceneInteractorProvider.get(), loginInteractorProvider.get(), getSceneImagesInteractorProvider.get());
  }

  public static SceneViewModel_Factory create(Provider<TrackingManager> trackingManagerProvider,
      Provider<CreateSceneInteractor> createSceneInteractorProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<GetSceneImagesInteractor> getSceneImagesInteractorProvider) {
    return new SceneViewModel_Factory(trackingManagerProvider, createSceneInteractorProvider, loginInteractorProvider, getSceneImagesInteractorProvider);
  }

  /**
   * Lets a caller build the view model from objects it has already resolved, without going through
   * the providers.
   */
  public static SceneViewModel newInstance(TrackingManager trackingManager,
      CreateSceneInteractor createSceneInteractor, LoginInteractor loginInteractor,
      GetSceneImagesInteractor getSceneImagesInteractor) {
    return new SceneViewModel(trackingManager, createSceneInteractor, loginInteractor, getSceneImagesInteractor);
  }
}
