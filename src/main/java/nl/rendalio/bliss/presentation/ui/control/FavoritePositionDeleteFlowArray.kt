/*
 * Array factory for the favorite-position-delete combine: each call returns a new all-null array
 * with one slot per flow.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.flow.Flow
import nl.rendalio.bliss.presentation.util.SingleEvent

class FavoritePositionDeleteFlowArray(private val flows: Array<Flow<SingleEvent<Boolean>?>>) :
    () -> Array<SingleEvent<Boolean>?> {

    override operator fun invoke(): Array<SingleEvent<Boolean>?> {
        return arrayOfNulls(flows.size)
    }
}
