package nl.rendalio.bliss.presentation.ui.blindfirmwareupdate

import nl.rendalio.bliss.models.Blind

/**
 * Events the firmware update screen sends in; the parameterless ones are singleton objects, so
 * they compare by identity.
 */
sealed class BlindFirmwareUpdateUIEvent {
    data class InitBlind(val blind: Blind) : BlindFirmwareUpdateUIEvent()
    object OnStartUpdateClick : BlindFirmwareUpdateUIEvent()
    object UpdateServiceCompleted : BlindFirmwareUpdateUIEvent()
    object UpdateServiceStarted : BlindFirmwareUpdateUIEvent()
    object UpdateServiceFailed : BlindFirmwareUpdateUIEvent()
}
