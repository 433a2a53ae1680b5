/*
 * Builds EditSceneViewModel instances for Dagger from six providers. create() stores them in a new
 * factory, get() resolves each one and forwards the results to newInstance, and newInstance calls
 * the constructor directly. Nothing is resolved until get() runs, and each get() call produces a
 * separate view model. Arguments are matched only by position, so the order in create(), the
 * constructor, get() and newInstance() has to follow EditSceneViewModel's constructor.
 */
package nl.rendalio.bliss.presentation.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.DeleteSceneInteractor;
import nl.rendalio.bliss.domain.interactors.GetSceneInteractor;
import nl.rendalio.bliss.domain.interactors.LoginInteractor;
import nl.rendalio.bliss.domain.interactors.SaveSceneInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateTimerInteractor;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class EditSceneViewModel_Factory implements Factory<EditSceneViewModel> {
  /**
   * There is one provider per constructor parameter, kept in the order the constructor takes them.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<SaveSceneInteractor> saveSceneInteractorProvider;

  private final Provider<DeleteSceneInteractor> deleteSceneInteractorProvider;

  private final Provider<GetSceneInteractor> getSceneInteractorProvider;

  private final Provider<UpdateTimerInteractor> updateTimerInteractorProvider;

  public EditSceneViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<SaveSceneInteractor> saveSceneInteractorProvider,
      Provider<DeleteSceneInteractor> deleteSceneInteractorProvider,
      Provider<GetSceneInteractor> getSceneInteractorProvider,
      Provider<UpdateTimerInteractor> updateTimerInteractorProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.saveSceneInteractorProvider = saveSceneInteractorProvider;
    this.deleteSceneInteractorProvider = deleteSceneInteractorProvider;
    this.getSceneInteractorProvider = getSceneInteractorProvider;
    this.updateTimerInteractorProvider = updateTimerInteractorProvider;
  }

  @Override
  public EditSceneViewModel get() {
    // Providers are called from left to right, so one that throws stops construction before any
    // later dependency is resolved. Whether a dependency instance is shared between view models
    // depends on that provider's scoping.
    return newInstance(trackingManagerProvider.get(), loginInteractorProvider.get(), saveSceneInteractorProvider.get(), deleteSceneInteractorProvider.get(), getSceneInteractorProvider.get(), updateTimerInteractorProvider.get());
  }

  public static EditSceneViewModel_Factory create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<SaveSceneInteractor> saveSceneInteractorProvider,
      Provider<DeleteSceneInteractor> deleteSceneInteractorProvider,
      Provider<GetSceneInteractor> getSceneInteractorProvider,
      Provider<UpdateTimerInteractor> updateTimerInteractorProvider) {
    return new EditSceneViewModel_Factory(trackingManagerProvider, loginInteractorProvider, saveSceneInteractorProvider, deleteSceneInteractorProvider, getSceneInteractorProvider, updateTimerInteractorProvider);
  }

  /**
   * A static path for building the view model from objects a caller already holds. A change to the
   * constructor's parameters must be mirrored here and in get().
   */
  public static EditSceneViewModel newInstance(TrackingManager trackingManager,
      LoginInteractor loginInteractor, SaveSceneInteractor saveSceneInteractor,
      DeleteSceneInteractor deleteSceneInteractor, GetSceneInteractor getSceneInteractor,
      UpdateTimerInteractor updateTimerInteractor) {
    return new EditSceneViewModel(trackingManager, loginInteractor, saveSceneInteractor, deleteSceneInteractor, getSceneInteractor, updateTimerInteractor);
  }
}
