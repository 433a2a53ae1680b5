/*
 * Lists the actions the blind name and room screen handles: name edits, room dialog actions, room
 * selection or creation, and saving.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

/**
 * Sealed, so a when over these events can be exhaustive without else.
 */
sealed class BlindNameAndRoomUIEvent {
    data class RoomNameChanged(val name: String) : BlindNameAndRoomUIEvent()
    data class BlindNameChanged(val name: String) : BlindNameAndRoomUIEvent()
    object CloseRoomDialog : BlindNameAndRoomUIEvent()
    object AddRoom : BlindNameAndRoomUIEvent()
    data class SelectRoom(val room: String) : BlindNameAndRoomUIEvent()
    data class CreateRoom(val placeholder: String) : BlindNameAndRoomUIEvent()
    data class Save(val blindPlaceholder: String) : BlindNameAndRoomUIEvent()
}
