package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Transforms a [flowArray] of [Flow]s emitting [Boolean]s into a [Flow] that emits [true]
 * only if the latest values of *all* flows provided are [true].
 */
internal class BlindConnectionsCombinedFlow(
    private val flowArray: Array<Flow<Boolean>>,
    private val model: MultiConnectViewModel
) : Flow<Boolean> {
    /**
     * A new combiner is built per collection, and combine waits until every flow has emitted once
     * before emitting anything; each later emission re-reports the connected count.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = combine(
        flowArray.asList()
    ) { BlindConnectionsCombiner(model).combine(it) }.collect(collector)
}
