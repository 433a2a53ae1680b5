/*
 * A single shared callback that accepts a Float and discards it.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

// No-op value callback
internal object IncrementDecrementFloatLambda : (Float) -> Unit {
    override fun invoke(value: Float) {
    }
}
