/*
 * Holds the state of the scene editing screen: the room, the scene, and event-wrapped timer,
 * rename and delete signals.
 */
package nl.rendalio.bliss.presentation.ui.settings

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

/**
 * The scene defaults to a new Scene, so it is never null; a timer update carries an
 * UpdateTimerWithBarPositions, and loading and loggedIn are vals, changed only through copy().
 */
data class SceneViewState(
    val loggedIn: Boolean = false,
    var room: Room? = null,
    var scene: Scene = Scene(),
    var errorMessage: SingleEvent<UiText>? = null,
    var needTimerRemove: SingleEvent<Blind>? = null,
    var needTimerAdded: SingleEvent<Pair<BlindScenes, Timer>>? = null,
    var needTimerUpdate: SingleEvent<UpdateTimerWithBarPositions>? = null,
    var sceneNameChanged: SingleEvent<Unit>? = null,
    var needSceneDelete: SingleEvent<Unit>? = null,
    var sceneDeleted: SingleEvent<Unit>? = null,
    val loading: Boolean = false
)
