/*
 * Holds what the scene screen shows: the room and its blinds, the scene being edited, dealer
 * images, login status, and one-shot error and creation events.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.presentation.util.SingleEvent

data class SceneViewState (
    var room: Room? = null,
    val blinds: List<Blind> = listOf(),
    var scene: Scene = Scene(),
    var errorMessage: SingleEvent<String>? = null,
    var dealerImages: List<SceneImage> = listOf(),
    var loggedIn: Boolean? = false,
    var sceneCreated: SingleEvent<Unit>? = null
)
