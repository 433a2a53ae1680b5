/*
 * Keeps the blind preview's state in SavedStateHandle so that it survives process recreation. The
 * state is the blind, its room name and two dialog flags, and each one is exposed as a StateFlow
 * read from its key. updateBlind writes the blind and the room, and onEvent turns dialog button
 * clicks into writes of the flags. The flag defaults are worked out only once, from the brand and
 * the blind held at construction. Later calls to updateBlind do not recompute them.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.presentation.branding.Brand

class BlindPreviewViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) :
    ViewModel() {

    companion object {
        private const val BLIND_KEY = "blind"
        private const val ROOM_NAME_KEY = "roomName"
        private const val SHOW_OPEN_FABRIC_DIALOG = "openFabricDialog"
        private const val SHOW_LIMIT_DIALOG = "showLimitDialog"
    }

    val blind: StateFlow<Blind> = savedStateHandle.getStateFlow(
        BLIND_KEY,
        Blind()
    )

    val roomName: StateFlow<String> = savedStateHandle.getStateFlow(
        ROOM_NAME_KEY,
        ""
    )

    /**
     * Starts true only for BLISS with a first-generation DoubleRoller, unless the key already
     * holds a value. Under TUISS it always starts false.
     */
    val showOpenFabricPopUp: StateFlow<Boolean> = savedStateHandle.getStateFlow(
        SHOW_OPEN_FABRIC_DIALOG, Brand.currentBrand == Brand.BLISS && blind.value.type == BlindType.DoubleRoller && (blind.value.motorType.generation == MotorTypeGeneration.FIRST)
    )

    /**
     * Starts true only for TUISS with a first-generation motor.
     */
    val showLimitPopUp: StateFlow<Boolean> = savedStateHandle.getStateFlow(
        SHOW_LIMIT_DIALOG, Brand.currentBrand == Brand.TUISS && (blind.value.motorType.generation == MotorTypeGeneration.FIRST)
    )

    /**
     * A null roomName keeps the current room name, while the blind is always replaced.
     */
    fun updateBlind(blind: Blind, roomName: String? = null) {
        savedStateHandle[BLIND_KEY] = blind
        savedStateHandle[ROOM_NAME_KEY] = roomName ?: this.roomName.value
    }

    fun onEvent(event: BlindPreviewEvent) {
        when(event) {
            BlindPreviewEvent.OnLimitDialogNegativeButtonClick -> {
                changeLimitDialogVisibility(false)
                // This is how the open-fabric dialog can appear under TUISS. For example, a
                // first-generation TUISS DoubleRoller starts with limit true and open-fabric
                // false, and after a negative click it has limit false and open-fabric true.
                if(blind.value.type == BlindType.DoubleRoller) changeOpenFabricDialogVisibility(true)
            }
            BlindPreviewEvent.OnLimitDialogPositiveButtonClick -> {
                changeLimitDialogVisibility(false)
            }
            BlindPreviewEvent.OnOpenFabricDialogNegativeButtonClick -> {
                changeOpenFabricDialogVisibility(false)
            }
            BlindPreviewEvent.OnOpenFabricDialogPositiveButtonClick -> {
                changeOpenFabricDialogVisibility(false)
            }
        }
    }

    private fun changeOpenFabricDialogVisibility(show: Boolean) {
        savedStateHandle[SHOW_OPEN_FABRIC_DIALOG] = show
    }

    private fun changeLimitDialogVisibility(show: Boolean) {
        savedStateHandle[SHOW_LIMIT_DIALOG] = show
    }
}
