/*
 * Handles the combined favorite-position-delete result: a true value sets blind settings to
 * completed and cancels the given scope.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class FavoritePositionDeleteCollector(
    private val model: MultiConnectViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False values are ignored, so nothing changes until every device reports deletion.
        if (value) {
            model.blindsState = BlindSettingsState.COMPLETED
            scope.cancel()
        }
    }
}
