/*
 * Holds one room's display name, enabled flag and optional subtitle.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import nl.rendalio.bliss.presentation.util.UiText

data class RoomUi(
    val name: String,
    val enabled: Boolean,
    val subtitle: UiText? = null,
)
