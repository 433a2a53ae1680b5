/*
 * Array factory for SpeedCombined: a new all-null array with one slot per speed flow.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.flow.Flow

class SpeedFlowArray(private val flows: Array<Flow<Boolean?>>) : () -> Array<Boolean?> {

    override operator fun invoke(): Array<Boolean?> {
        return arrayOfNulls(flows.size)
    }
}
