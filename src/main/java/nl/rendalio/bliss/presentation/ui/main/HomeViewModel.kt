/*
 * Supplies the home screen's state: rooms with their scenes and blinds, the dealer branding, the
 * new-user flag, a battery warning level and network availability. Every change goes through
 * setState with a copy of the current state, so each update keeps the fields it does not name. The
 * dealer branding loads once at creation, and rooms load on each refresh call. The battery level
 * is worked out again after each successful room load. The visibility of the not-synced room
 * dialog is kept in a separate Compose state, apart from HomeViewState.
 */
package nl.rendalio.bliss.presentation.ui.main

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.GetDealerThemeInteractor
import nl.rendalio.bliss.domain.interactors.GetHomeInteractor
import nl.rendalio.bliss.domain.interactors.SetPendingBlindsNotSyncedInteractor
import nl.rendalio.bliss.domain.managers.OnboardingManager
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Logo
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import timber.log.Timber

class HomeViewModel @Inject constructor(
  private val getHomeInteractor: GetHomeInteractor,
  private val getDealerThemeInteractor: GetDealerThemeInteractor,
  private val onboardingManager: OnboardingManager,
  private val setPendingBlindsNotSyncedInteractor: SetPendingBlindsNotSyncedInteractor
) : BaseViewModel<HomeViewModel.HomeViewState>() {

  /**
   * UI state
   */
  override val initState = HomeViewState()

  /**
   * First is whether the dialog is shown and second is the room it concerns. The initial value is
   * hidden with an empty Room(). Because it is Compose state, composables that read it recompose
   * when it changes.
   */
  private val roomNotSyncedDialogVisibleState = mutableStateOf(Pair(false, Room()))

  /**
   * worstBatteryStatus stays -1 until checkBlinds has run at least once.
   */
  data class HomeViewState(
    var rooms: List<Room> = ArrayList(),
    val scenes: List<Scene> = listOf(),
    val blinds: List<Blind> = listOf(),
    val dealerLogo: Logo? = null,
    val homeTitleVisible: Boolean = false,

    val errorMessage: SingleEvent<String>? = null,
    val isLoading: Boolean = false,
    val isNewUser: Boolean = false,
    val worstBatteryStatus: Int = -1,
    val isNetworkAvailable: Boolean = true
  )

  init {
    loadDealerLogo()
  }

  fun refresh() {
    loadRooms()
    // loadRooms only launches a coroutine, so isNewUser is usually set before the rooms arrive.
    setState(state.copy(isNewUser = onboardingManager.isNewUser()))
  }

  fun setIsNetworkAvailable(isNetworkAvailable: Boolean) {
    setState(state.copy(isNetworkAvailable = isNetworkAvailable))
  }

  fun setIsNewUser(newUser: Boolean) {
    // The flag is cleared whichever way the user chose.
    onboardingManager.setShouldShowNewUser(false)
    if (newUser) { //Go with new user onboarding flow
      onboardingManager.resetOnboardingList()
    } else { //Do not show blinds onboarding again
      onboardingManager.markBlindsOnboarded(state.blinds)
    }
  }

  private fun loadRooms() {
    viewModelScope.launch {
      val result = getHomeInteractor()
      // A result that is not Success leaves the previous rooms in place.
      if (result is Success) {
        val rooms = result.data.rooms
        // Scenes and blinds are flattened out of every room, in room order.
        val newState = state.copy(
          rooms = rooms,
          scenes = rooms.flatMap { it.scenes },
          blinds = rooms.flatMap { it.blinds }
        )
        setState(newState)
        for (room in state.rooms) {
          Timber.v("Rooms: $room")
        }
        // The battery warning follows the blinds just loaded, not those of the previous load.
        checkBlinds()
      }
    }
  }

  fun checkBlinds() {
    // The two passes make empty outrank low wherever the blinds stand in the list. With blinds
    // [LOW, EMPTY], the first pass already returns EMPTY. Blinds with a null status are skipped.
    for (b in state.blinds) {
      b.batteryStatus?.let { it ->
        if (it == Blind.BATTERY_EMPTY) {
          setState(state.copy(worstBatteryStatus = Blind.BATTERY_EMPTY))
          return
        }
      }
    }

    for (b in state.blinds) {
      b.batteryStatus?.let { it ->
        if (it == Blind.BATTERY_LOW) {
          setState(state.copy(worstBatteryStatus = Blind.BATTERY_LOW))
          return
        }
      }
    }
    // This is also reached when the list is empty.
    setState(state.copy(worstBatteryStatus = Blind.BATTERY_FULL))
  }

  private fun loadDealerLogo() {
    viewModelScope.launch {
      try {
        // A null dealer makes !! throw, and the catch below turns that into a "No logo" log with
        // no state change.
        val dealer = getDealerThemeInteractor()!!
        // The name check ignores case. When it matches, the title is shown instead of a logo. For
        // any other dealer the first theme supplies the logo, and a dealer with no themes changes
        // nothing.
        if (dealer.name.lowercase() == "bliss") setState(state.copy(homeTitleVisible = true))
        else dealer.themes.firstOrNull()?.let {
          setState(state.copy(dealerLogo = Logo(it.logoUrl, it.darkLogoUrl)))
        }
      } catch (e: Throwable) {
        Timber.w("No logo")
      }
    }
  }

  private fun setRoomNotSyncedDialogVisible(roomPair: Pair<Boolean, Room>) {
    roomNotSyncedDialogVisibleState.value = roomPair
  }

  fun getRoomNotSyncedDialogVisible(): Pair<Boolean, Room> {
    return roomNotSyncedDialogVisibleState.value
  }

  fun setRoomNotSyncedDialogVisibility(visible: Boolean, room: Room) {
    val visibleRoomPair = Pair(visible, room)
    setRoomNotSyncedDialogVisible(visibleRoomPair)
  }

  fun markBlindsNotSynced() {
    viewModelScope.launch {
      // The interactor's result is not used.
      setPendingBlindsNotSyncedInteractor()
    }
  }
}
