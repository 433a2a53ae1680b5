/*
 * Navigation argument that carries the blind to the type and direction screen.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import nl.rendalio.bliss.models.Blind

data class BlindTypeDirectionGen1ScreenNavArgs(
    val blind: Blind
)
