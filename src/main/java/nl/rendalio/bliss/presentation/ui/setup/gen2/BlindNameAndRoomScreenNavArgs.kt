/*
 * Carries the blind and screen mode for the name and room screen.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import nl.rendalio.bliss.models.Blind

data class BlindNameAndRoomScreenNavArgs(
    val blind: Blind,
    val mode: ScreenMode,
)
