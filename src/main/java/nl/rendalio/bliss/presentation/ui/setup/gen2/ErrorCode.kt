/*
 * Distinguishes two validation failures: a field left empty or already taken.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

enum class ErrorCode {
    EmptyField,
    ExistingField
}
