/*
 * Handles the combined speed result: a true value sets blind settings to completed and cancels the
 * given scope, and false values are ignored.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class SpeedCompletionCollector(
    private val model: MultiConnectViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            model.blindsState = BlindSettingsState.COMPLETED
            scope.cancel()
        }
    }
}
