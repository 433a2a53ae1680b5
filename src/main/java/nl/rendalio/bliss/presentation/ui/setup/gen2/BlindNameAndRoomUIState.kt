/*
 * Holds one immutable snapshot of the blind name and room setup screen: the device, known rooms,
 * typed names, placeholder texts, per-field error codes, and flags for the room dialog, the saved
 * state and the sync dialog.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.runtime.mutableStateListOf
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.presentation.util.UiText
import nl.rendalio.bluetooth.Device

data class BlindNameAndRoomUIState(
    val device: Device? = null,
    val rooms: List<RoomUi> = mutableStateListOf(),
    val roomName: String = "",
    val blindType: BlindType? = null,
    val blindName: String = "",
    val blindPlaceholder: UiText = UiText.DynamicString(""),
    val roomPlaceholder: UiText = UiText.DynamicString(""),
    val selectedRoom: String? = null,
    val roomError: ErrorCode? = null,
    val blindError: ErrorCode? = null,
    val blindRoomError: ErrorCode? = null,
    val roomDialogVisible: Boolean = false,
    val blindSaved: Boolean = false,
    val blindSyncDialogVisible: Boolean = false,
)
