/*
 * Callbacks for applying a scene and for closing or opening blinds, each taking nullable
 * arguments.
 */
package nl.rendalio.bliss.presentation.ui.main.roomcards

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Scene

interface ApplySceneListener {
    fun applyScene(scene: Scene?)
    fun closeBlinds(blinds: List<Blind>?)
    fun openBlinds(blinds: List<Blind>?)
}
