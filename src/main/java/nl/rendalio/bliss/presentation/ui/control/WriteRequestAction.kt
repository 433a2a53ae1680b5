/*
 * A shared no-argument action whose invoke has no effect.
 */
package nl.rendalio.bliss.presentation.ui.control

internal object WriteRequestAction : () -> Unit {

    override operator fun invoke() {
    }
}
