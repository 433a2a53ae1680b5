/*
 * Carries the Blind handed to a screen as its navigation argument.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import nl.rendalio.bliss.models.Blind

data class BlindTypeSelectionGen1ScreenNavArgs(
    val blind: Blind,
)
