/*
 * Navigation arguments for the blind preview: the blind and its room name.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import nl.rendalio.bliss.models.Blind

data class BlindPreviewNavArgs(
    var blind: Blind,
    val roomName: String,
)
