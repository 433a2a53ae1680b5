/*
 * Holds the screen state: the room name, each blind paired with its current status, and the dialog
 * to show, if any.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

import androidx.compose.runtime.mutableStateListOf
import nl.rendalio.bliss.models.BlindSync

data class SynchronizeRoomUIState(
    val roomName: String = "",
    val blinds: MutableList<Pair<BlindSync, SynchronizeBlindStatus>> = mutableStateListOf(),
    val visibleDialog: SynchronizeDialog? = null
)
