/*
 * Holds the blind name form state; blindType has no default, so every instance must supply it,
 * while name, error and saved flag start empty.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.runtime.mutableStateListOf
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.ui.setup.gen2.ErrorCode

data class BlindNameSettingUIState(
    val blindType: BlindType,
    val blindName: String = "",
    val blindError: ErrorCode? = null,
    val blindSaved: Boolean = false,
    val rooms: List<Room> = mutableStateListOf(),
)
