/*
 * Holds the state of the room settings screen: room, scene and blind lists, the room or blind
 * being edited, and event-wrapped signals, each starting empty or null.
 */
package nl.rendalio.bliss.presentation.ui.settings

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

/**
 * Scenes starts as null, unlike rooms and blinds, so an unset list differs from an empty one;
 * loading is a val, so only copy() can change it.
 */
data class RoomViewState(
    var rooms: List<Room> = ArrayList(),
    var scenes: List<Scene>? = null,
    var blinds: List<Blind> = emptyList(),
    var editRoom: Room? = null,
    var editBlind: Blind? = null,
    var errorMessage: SingleEvent<UiText>? = null,
    var blindDeleted: SingleEvent<Unit>? = null,
    var blindNameChanged: SingleEvent<Unit>? = null,
    var roomNameChanged: SingleEvent<Unit>? = null,
    var blindMoved: SingleEvent<Unit>? = null,
    val loading: Boolean = false

)
