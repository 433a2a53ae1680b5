/*
 * Names each phase of a blind scan as a singleton, from the initial and scanning phases to the
 * found, not-found and error results.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

sealed class ScanBlindState {
    object Initial : ScanBlindState()
    object ScanningBlind : ScanBlindState()
    object BlindFound : ScanBlindState()
    object BlindNotFound : ScanBlindState()
    object NetworkError : ScanBlindState()
    object BlindNotSupported : ScanBlindState()
    object ExistingBlind : ScanBlindState()
}
