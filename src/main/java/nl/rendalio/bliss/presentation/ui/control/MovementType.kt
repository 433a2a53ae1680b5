/*
 * Closed set of three movement requests: apply one scene, or open or close a list of blinds.
 */
package nl.rendalio.bliss.presentation.ui.control

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Scene

/**
 * Because the class is sealed, all subclasses are declared here, so a when over them can be
 * exhaustive without an else branch.
 */
sealed class MovementType {
    data class ApplyScene(val scene: Scene) : MovementType()
    data class OpenBlinds(val blinds: List<Blind>) : MovementType()
    data class CloseBlinds(val blinds: List<Blind>) : MovementType()
}
