/*
 * Immutable splash screen state; the view model replaces it with copies.
 */
package nl.rendalio.bliss.presentation.ui.main

data class SplashViewState(val doneScanning: Boolean,
                           val requireLogin: Boolean = false,
                           val doneFetchingUser: Boolean = false)
