/*
 * Form events: a name change carrying its new text, or save.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

sealed class BlindNameSettingsUIEvent {
    data class BlindNameChanged(val name: String) : BlindNameSettingsUIEvent()
    object Save : BlindNameSettingsUIEvent()
}
