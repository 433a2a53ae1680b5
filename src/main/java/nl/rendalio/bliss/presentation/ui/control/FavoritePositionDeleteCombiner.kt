package nl.rendalio.bliss.presentation.ui.control

import nl.rendalio.bliss.presentation.util.SingleEvent

class FavoritePositionDeleteCombiner : (Array<SingleEvent<Boolean>?>) -> Boolean {

    override fun invoke(value: Array<SingleEvent<Boolean>?>): Boolean {
        // Nothing is consumed until every slot holds an unconsumed event, so the events of a
        // combine that yields false stay for the next one; a null slot yields false.
        return  value.all { it?.consumed == false } && value.all {
            it?.consume() == true
        }
    }
}
