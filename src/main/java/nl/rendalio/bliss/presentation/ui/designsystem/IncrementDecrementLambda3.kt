/*
 * Another shared no-argument callback whose invoke does nothing.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

internal object IncrementDecrementLambda3 : Function0<Unit> {
    override fun invoke() {
    }
}
