/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

internal object IncrementDecrementLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
