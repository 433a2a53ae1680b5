/*
 * Loads the rooms list and the blind from the navigation arguments into one UI state flow, then
 * handles name edits and saves for that blind. The uniqueness check reads the rooms held in that
 * state, so it only sees other blinds once the init coroutine has stored a successful rooms
 * result. On Save the trimmed name is checked, written onto the blind, handed to the update
 * interactor and then flagged as saved.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.GetRoomsInteractor
import nl.rendalio.bliss.domain.interactors.UpdateBlindInteractor
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.navArgs
import nl.rendalio.bliss.presentation.ui.setup.gen2.ErrorCode

/**
 * Edits the name of the blind passed in the nav args. A name is accepted only if it is not blank
 * and no other blind in the loaded rooms already uses it.
 */
class BlindNameSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getRoomsInteractor: GetRoomsInteractor,
    private val updateBlindInteractor: UpdateBlindInteractor,
) : ViewModel() {
    /**
     * Assigned only when the rooms call succeeds; on any other result it stays uninitialized, so
     * it must not be read outside that branch.
     */
    private lateinit var existingRooms: List<Room>

    /**
     * The Roller type here is replaced by the nav-arg blind's type as soon as the init coroutine
     * reaches its final update.
     */
    private val _uiState = MutableStateFlow(BlindNameSettingUIState(blindType = BlindType.Roller))
    val uiState = _uiState.asStateFlow()

    private val navArgsFromSavedStateHandle = savedStateHandle.navArgs<SettingsNavArgs>()

    val blind: Blind
        get() = navArgsFromSavedStateHandle.blind

    init {
        viewModelScope.launch {
            val currentBlind = navArgsFromSavedStateHandle.blind
            val result = getRoomsInteractor()
            // On a failed result the rooms in the state keep their initial value, but name and
            // type are still filled in below.
            if (result is Success) {
                existingRooms = result.data
                _uiState.update { uiState -> uiState.copy(rooms = existingRooms.toMutableStateList()) }
            }
            _uiState.update { uiState ->
                uiState.copy(
                    blindType = currentBlind.type,
                    blindName = currentBlind.name
                )
            }
        }
    }

    /**
     * True when no blind in any room has this exact, case-sensitive name under a different mac, so
     * keeping the blind's own name passes. Example: blinds A "Kitchen" and B "Hall"; renaming A to
     * "Hall" finds B with a different mac and returns false.
     */
    private fun checkBlindNameUniqueness(mac: String, name: String): Boolean {
        return uiState.value.rooms.flatMap { room -> room.blinds }.none {
            name == it.name && it.mac != mac
        }
    }

    fun onEvent(event: BlindNameSettingsUIEvent) {
        when (event) {
            is BlindNameSettingsUIEvent.Save -> {
                viewModelScope.launch {
                    val currentBlind = blind
                    // Trimming first means a whitespace-only name counts as empty and gets
                    // EmptyField.
                    val name = _uiState.value.blindName.trim()
                    if (name.isEmpty()) {
                        _uiState.update { uiState -> uiState.copy(blindError = ErrorCode.EmptyField) }
                    } else if (checkBlindNameUniqueness(currentBlind.mac, name)) {
                        // The name is set on the Blind object read from the nav args, so later
                        // reads of blind return the new name.
                        currentBlind.name = name
                        // The interactor takes its input through this property, so it must be set
                        // before the call below.
                        updateBlindInteractor.blind = currentBlind
                        updateBlindInteractor()
                        // blindSaved is set once the update call returns, whatever that call's
                        // result.
                        _uiState.update { uiState -> uiState.copy(blindSaved = true) }
                    } else {
                        _uiState.update { uiState ->
                            uiState.copy(blindError = ErrorCode.ExistingField)
                        }
                    }
                }
            }

            is BlindNameSettingsUIEvent.BlindNameChanged -> {
                val name = event.name
                // The check uses the trimmed text but the state keeps the raw text, so the field
                // shows exactly what was typed; an empty name is only rejected on Save.
                if (checkBlindNameUniqueness(blind.mac, name.trim())) {
                    _uiState.update { uiState -> uiState.copy(blindName = name, blindError = null) }
                } else {
                    _uiState.update { uiState ->
                        uiState.copy(blindName = name, blindError = ErrorCode.ExistingField)
                    }
                }
            }
        }


    }
}
