// combineInternal is library-internal; it is reached directly so the custom array factory can be passed.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import nl.rendalio.bliss.presentation.util.SingleEvent

class FavoritePositionDeleteCombined(private val flows: Array<Flow<SingleEvent<Boolean>?>>) :
    Flow<Boolean> {

    /**
     * Emits true only when every flow's latest event consumes to true.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The factory sizes the array to the flow count, so each index matches its flow.
        collector.combineInternal(
            flows = flows,
            arrayFactory = FavoritePositionDeleteFlowArray(flows),
            transform = { events -> emit(FavoritePositionDeleteCombiner()(events)) }
        )
    }
}
