/*
 * Snapshot of the firmware update screen's state; its defaults show the update button with no
 * file, update or success yet.
 */
package nl.rendalio.bliss.presentation.ui.blindfirmwareupdate

import java.io.File

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bluetooth.Device

/**
 * Only device and blind are var, so they can change in place without copy(), unlike the other
 * fields.
 */
data class BlindFirmwareUpdateUIState(
    var device: Device? = null,
    var blind: Blind? = null,
    val isBlindUpdateButtonVisible: Boolean = true,
    val firmwareUpdateActive: Boolean = false,
    val file: File? = null,
    val startUpdateService: Boolean = false,
    val updateServiceCompleted: Boolean = false,
    val firmwareSuccess: Boolean = false
)
