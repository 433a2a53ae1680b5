/*
 * Keeps one Blind in the saved-state handle and exposes it as a flow that the screen can observe
 * and replace.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import nl.rendalio.bliss.models.Blind

class BlindTypeSelectionGen1ViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Emits the value stored under BLIND_KEY, or a default Blind() if nothing is stored yet. A
     * navigation argument named "blind" would land under this same key.
     */
    val blind: StateFlow<Blind> = savedStateHandle.getStateFlow(BLIND_KEY, Blind())

    /**
     * Writing the key makes the blind flow emit the new value.
     */
    fun updateBlind(blind: Blind) = savedStateHandle.set(BLIND_KEY, blind)


    companion object {
        const val BLIND_KEY = "blind"
    }

}
