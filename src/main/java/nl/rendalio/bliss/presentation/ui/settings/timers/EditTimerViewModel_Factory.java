/*
 * Creates EditTimerViewModel objects for Dagger. It keeps one Provider for each of the five
 * constructor parameters. The constructor and create() only store the providers. get() asks each
 * provider for a value and hands the results to newInstance(), which calls the view model
 * constructor. The order of arguments in get(), create() and newInstance() must match that
 * constructor, because every parameter is passed by position.
 */
package nl.rendalio.bliss.presentation.ui.settings.timers;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.rendalio.bliss.domain.interactors.AddTimerInteractor;
import nl.rendalio.bliss.domain.interactors.DeleteTimerInteractor;
import nl.rendalio.bliss.domain.interactors.GetRoomInteractor;
import nl.rendalio.bliss.domain.interactors.UpdateTimerInteractor;
import nl.rendalio.bliss.domain.managers.TrackingManager;

public final class EditTimerViewModel_Factory implements Factory<EditTimerViewModel> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<GetRoomInteractor> getRoomInteractorProvider;

  private final Provider<AddTimerInteractor> addTimerInteractorProvider;

  private final Provider<UpdateTimerInteractor> updateTimerInteractorProvider;

  private final Provider<DeleteTimerInteractor> deleteTimerInteractorProvider;

  public EditTimerViewModel_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<GetRoomInteractor> getRoomInteractorProvider,
      Provider<AddTimerInteractor> addTimerInteractorProvider,
      Provider<UpdateTimerInteractor> updateTimerInteractorProvider,
      Provider<DeleteTimerInteractor> deleteTimerInteractorProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.getRoomInteractorProvider = getRoomInteractorProvider;
    this.addTimerInteractorProvider = addTimerInteractorProvider;
    this.updateTimerInteractorProvider = updateTimerInteractorProvider;
    this.deleteTimerInteractorProvider = deleteTimerInteractorProvider;
  }

  /**
   * Each call builds a new view model. A dependency is shared between calls only if its own
   * provider returns the same object each time.
   */
  @Override
  public EditTimerViewModel get() {
    // Java evaluates these arguments left to right, so the tracking manager is resolved first and
    // the delete interactor last. Any side effects of resolving them happen in that order.
    return newInstance(trackingManagerProvider.get(), getRoomInteractorProvider.get(), addTimerInteractorProvider.get(), updateTimerInteractorProvider.get(), deleteTimerInteractorProvider.get());
  }

  public static EditTimerViewModel_Factory create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<GetRoomInteractor> getRoomInteractorProvider,
      Provider<AddTimerInteractor> addTimerInteractorProvider,
      Provider<UpdateTimerInteractor> updateTimerInteractorProvider,
      Provider<DeleteTimerInteractor> deleteTimerInteractorProvider) {
    return new EditTimerViewModel_Factory(trackingManagerProvider, getRoomInteractorProvider, addTimerInteractorProvider, updateTimerInteractorProvider, deleteTimerInteractorProvider);
  }

  /**
   * Lets a caller that already has all five dependencies build the view model without providers.
   * The arguments go straight to the constructor unchanged, with no null checks here.
   */
  public static EditTimerViewModel newInstance(TrackingManager trackingManager,
      GetRoomInteractor getRoomInteractor, AddTimerInteractor addTimerInteractor,
      UpdateTimerInteractor updateTimerInteractor, DeleteTimerInteractor deleteTimerInteractor) {
    return new EditTimerViewModel(trackingManager, getRoomInteractor, addTimerInteractor, updateTimerInteractor, deleteTimerInteractor);
  }
}
