package nl.rendalio.bliss.presentation.ui.control

import nl.rendalio.bliss.presentation.util.SingleEvent

class FavoritePositionDeleteCombiner : (Array<SingleEvent<Boolean>?>) -> Boolean {

    override fun invoke(value: Array<SingleEvent<Boolean>?>): Boolean {
        // Calling consume on every event has side effects; a null slot yields false.
        return  value.all {
            it?.consume() == true
        }
    }
}
