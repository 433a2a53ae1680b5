/*
 * True only if every slot is true; any null or false gives false, and an empty array gives true.
 */
package nl.rendalio.bliss.presentation.ui.control

class SpeedCombiner : (Array<Boolean?>) -> Boolean {

    override fun invoke(completed: Array<Boolean?>): Boolean {
        return completed.all {
            it == true
        }
    }

}
