/*
 * Backs the room and blind settings screens. getHomeInteractor fills the rooms list, and
 * getRoomInteractor or getBlindInteractor loads the single room or blind being edited into
 * editRoom or editBlind. Renames, moves, deletes, room creation and reordering go through the
 * other interactors. Each interactor is given its input through a property just before invoke, so
 * that assignment must come first. Outcomes reach the screen as new state copies that carry
 * one-shot SingleEvent flags or an errorMessage.
 */
package nl.rendalio.bliss.presentation.ui.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.CreateRoomInteractor
import nl.rendalio.bliss.domain.interactors.DeleteBlindInteractor
import nl.rendalio.bliss.domain.interactors.GetBlindInteractor
import nl.rendalio.bliss.domain.interactors.GetHomeInteractor
import nl.rendalio.bliss.domain.interactors.GetRoomInteractor
import nl.rendalio.bliss.domain.interactors.ReorderRoomsInteractor
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor
import nl.rendalio.bliss.domain.interactors.UpdateRoomInteractor
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText
import timber.log.Timber
import javax.inject.Inject

class RoomViewModel @Inject constructor(
    private val getHomeInteractor: GetHomeInteractor,
    private val getRoomInteractor: GetRoomInteractor,
    private val updateRoomInteractor: UpdateRoomInteractor,
    private val getBlindInteractor: GetBlindInteractor,
    private val updateBlindInteractor: UpdateBlindInteractor,
    private val deleteBlindInteractor: DeleteBlindInteractor,
    private val createRoomInteractor: CreateRoomInteractor,
    private val reorderRoomsInteractor: ReorderRoomsInteractor
) : BaseViewModel<RoomViewState>() {

    override val initState: RoomViewState = RoomViewState()

    /**
     * Only a Success replaces rooms, with a mutable copy of the home's list. Any other result
     * leaves the current list as it is.
     */
    fun loadRooms() {
        viewModelScope.launch {
            val result = getHomeInteractor.invoke()
            if (result is Success) {
                state = state.copy(rooms = result.data.rooms.toMutableList())
            }
        }
    }

    fun addRoom(name: String) {
        // The exact, case-sensitive name is checked against the rooms already loaded. With rooms
        // "Kitchen" and "Hall", "Hall" is rejected before any coroutine starts, but "hall" is
        // accepted.
        if (state.rooms.map { it.name }.contains(name)) {
            Timber.w("Room with name $name already exists")
            return
        }
        val room = Room(name)
        viewModelScope.launch {
            // Only the name goes to the backend. The create result is ignored, and loadRooms
            // refetches the whole home so the new room appears with its server id.
            createRoomInteractor.roomName = room.name
            createRoomInteractor.invoke()
            loadRooms()
        }
    }

    fun renameRoom(name: String) {
        state.editRoom?.let {
            // The edited room object is renamed in place before the update is sent. The error
            // branch does not undo the change.
            it.name = name
            viewModelScope.launch {
                try {
                    updateRoomInteractor.room = it
                    updateRoomInteractor.invoke()
                    state = state.copy(roomNameChanged = SingleEvent(Unit))
                } catch (e: Throwable) {
                    state = state.copy(errorMessage = SingleEvent(UiText.StringResource(R.string.error_connectionError)))
                }
            }
        }
    }

    /**
     * Returns true whether or not editBlind is set and before the update finishes. The outcome
     * arrives later as blindNameChanged or errorMessage.
     */
    fun renameBlind(name: String): Boolean {
        state.editBlind?.let { blind ->
            blind.name = name
            viewModelScope.launch {
                try {
                    updateBlindInteractor.blind = blind
                    val result = updateBlindInteractor.invoke()
                    if (result is Success) {
                        // editBlind is replaced by the blind the backend returned, not the locally
                        // renamed one.
                        state = state.copy(editBlind = result.data, blindNameChanged = SingleEvent(Unit))
                    }
                } catch (e: Throwable) {
                    state = state.copy(errorMessage = SingleEvent(UiText.StringResource(R.string.error_connectionError)))
                }
            }
            return true
        }
        return true
    }

    fun checkBlindNameUnique(name: String): Boolean {
        // Names are collected from every blind in every loaded room, including the blind being
        // renamed. Keeping a blind's current name therefore returns false.
        val blindNames = state.rooms.flatMap { it.blinds }.map { it.name }
        return !blindNames.contains(name)
    }

    fun retypeBlind(type: BlindType) {
        state.editBlind?.let {
            // The type changes only on the local blind. The state copy publishes it to observers.
            it.type = type
            viewModelScope.launch {
                // the type change is not sent to the backend
            }
            state = state.copy(editBlind = it)
        }
    }

    fun initRenameRoom(roomId: String) {
        viewModelScope.launch {
            // loading is cleared later by editRoom, after the room fetch has finished.
            state = state.copy(loading = true)

            val result = getHomeInteractor.invoke()
            if (result is Success) {
                state = state.copy(rooms = result.data.rooms.toMutableList())
                editRoom(roomId)
            }
        }
    }

    fun editRoom(roomId: String) {
        viewModelScope.launch {
            getRoomInteractor.roomId = roomId
            val result = getRoomInteractor.invoke()
            if (result is Success) {
                state = state.copy(editRoom = result.data)

                // The screen's blinds list is taken from the fetched room, or is empty when that
                // room has no blinds.
                loadRoomBlinds(state.editRoom?.blinds ?: emptyList())
            }
            // Runs on success and failure alike.
            state = state.copy(loading = false)
        }
    }

    fun isDuplicateRoomName(text: String): Boolean {
        // Rooms that share the edited room's current name are left out. With rooms A and B while
        // editing A, "A" gives false and "B" gives true.
        val others = state.rooms.filter { it.name != state.editRoom?.name }
        return others.any { it.name == text }
    }

    fun initRenameBlind(blindId: String) {
        viewModelScope.launch {
            state = state.copy(loading = true)

            val result = getHomeInteractor.invoke()
            if (result is Success) {
                state = state.copy(rooms = result.data.rooms.toMutableList())
                editBlind(blindId)
            }
        }
    }

    fun editBlind(blindId: String) {
        viewModelScope.launch {
            getBlindInteractor.id = blindId
            val result = getBlindInteractor.invoke()
            if (result is Success) {
                state = state.copy(editBlind = result.data)
                // Loading a blind also loads its room, which fills editRoom and blinds and
                // clears isLoading a second time when that finishes.
                result.data.roomId?.let { editRoom(it) }
            }
            // This runs right after editRoom is launched, and editRoom sets loading to false again
            // in its own coroutine.
            state = state.copy(loading = false)
        }
    }

    private fun loadRoomBlinds(blinds: List<Blind>) {
        state = state.copy(blinds = blinds)
    }

    fun deleteBlind() {
        state.editBlind?.let { blind ->
            if (!BuildConfig.FEATURE_ACCOUNT) return
            viewModelScope.launch {
                try {
                    deleteBlindInteractor.blindId = blind.id
                    deleteBlindInteractor.invoke()
                    state = state.copy(blindDeleted = SingleEvent(Unit))
                } catch (e: Throwable) {
                    state = state.copy(errorMessage = SingleEvent(UiText.StringResource(R.string.error_connectionError)))
                }
            }
        }
    }

    fun moveBlind(newRoom: Room, blind: Blind) {
        // Moving a blind to the room it is already in does nothing.
        if (blind.roomId == newRoom.id) return
        viewModelScope.launch {
            // if new room is yet to be added, add new room first
            if (newRoom.id.isNotEmpty()) blind.roomId = newRoom.id
            else {
                // An empty id marks a room added locally, as addTempRoom does, that the backend
                // has not created yet. After creation, both the blind and the matching temporary
                // room, found by name, take the returned id.
                createRoomInteractor.roomName = newRoom.name
                val result = createRoomInteractor()
                if (result is Success) {
                    blind.roomId = result.data.id
                    state.rooms.find { it.name == result.data.name }?.id = result.data.id
                }
            }
            // The blind update is sent even if creating the room failed, and then the blind keeps
            // its old roomId.
            updateBlindInteractor.blind = blind
            updateBlindInteractor.invoke()

            // blindMoved is emitted whatever the update returned.
            state = state.copy(blindMoved = SingleEvent(Unit))
        }
    }

    fun updateRoomOrder() {
        // The ids are read synchronously in the current list order before the coroutine starts.
        reorderRoomsInteractor.roomIds = state.rooms.map { it.id }
        viewModelScope.launch { reorderRoomsInteractor.invoke() }
    }

    fun addTempRoom(roomName: String) {
        // Copying the list gives the new state a distinct list. The added room has only a name, so
        // it waits for moveBlind or addRoom to be created on the backend.
        val rooms = state.rooms.toMutableList()
        rooms.add(Room(name = roomName))
        state = state.copy(rooms = rooms)
    }
}
