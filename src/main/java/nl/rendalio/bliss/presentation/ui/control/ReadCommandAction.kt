/*
 * A shared no-argument action whose invoke does nothing when called.
 */
package nl.rendalio.bliss.presentation.ui.control

internal object ReadCommandAction : () -> Unit {

    override operator fun invoke() {
    }
}
