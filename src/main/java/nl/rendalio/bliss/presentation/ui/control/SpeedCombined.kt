// combineInternal is library-internal; it is reached directly so the custom array factory can be passed.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class SpeedCombined(private val flows: Array<Flow<Boolean?>>) : Flow<Boolean> {

    /**
     * Emits true only once every flow's latest value is true.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The array factory keeps slot indices aligned with the flows array.
        collector.combineInternal(
            flows = flows,
            arrayFactory = SpeedFlowArray(flows),
            transform = { completed -> emit(SpeedCombiner()(completed)) }
        )
    }
}
