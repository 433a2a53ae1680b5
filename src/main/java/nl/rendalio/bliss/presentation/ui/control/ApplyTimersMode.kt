/*
 * Enum with two constants, CREATE and EDIT, that callers pick between when applying timers.
 */
package nl.rendalio.bliss.presentation.ui.control

enum class ApplyTimersMode {
    CREATE,
    EDIT
}
