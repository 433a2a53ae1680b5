/*
 * Navigation arguments for the blind settings screens: a blind and its room name.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import nl.rendalio.bliss.models.Blind

data class SettingsNavArgs(
    val blind: Blind,
    val roomName: String
)
