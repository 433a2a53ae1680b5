/*
 * Holds the edited blind, its room name and the delete-favorite dialog flag in the
 * SavedStateHandle, exposing each as a StateFlow. All writes go through the handle, so the flows
 * emit the new values and the state survives process recreation.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor
import nl.rendalio.bliss.models.Blind

class BlindSettingsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val updateBlindInteractor: UpdateBlindInteractor
) : ViewModel() {

    val blind: StateFlow<Blind> = savedStateHandle.getStateFlow(BLIND_KEY, Blind())
    val roomName: StateFlow<String> = savedStateHandle.getStateFlow(ROOM_NAME_KEY, "")
    val showDeleteDialogPopUp: StateFlow<Boolean> = savedStateHandle.getStateFlow(SHOW_DELETE_FAV_DIALOG, false)

    /**
     * A null roomName keeps the room name currently stored.
     */
    fun updateBlind(blind: Blind, roomName: String? = null) {
        savedStateHandle[BLIND_KEY] = blind
        savedStateHandle[ROOM_NAME_KEY] = roomName ?: this.roomName.value
    }

    fun showConfirmDeleteFavoriteDialog(show: Boolean) {
        savedStateHandle[SHOW_DELETE_FAV_DIALOG] = show
    }

    fun favoritePositionDeleted() {
        // Clears every favorite position, not just one, and stores the result before the coroutine
        // reads blind.value, so the interactor receives the emptied set.
        updateBlind(blind.value.copy(favoritePositions = HashSet()))
        viewModelScope.launch {
            updateBlindInteractor.blind = blind.value
            updateBlindInteractor()
        }
    }

    companion object {
        private const val BLIND_KEY = "blind"
        private const val ROOM_NAME_KEY = "roomName"
        private const val SHOW_DELETE_FAV_DIALOG = "deleteFavDialog"
    }
}
