/*
 * Sealed set of app events; RefreshTokenFailEvent is a singleton object.
 */
package nl.rendalio.bliss.domain

sealed class AppEvent {
    object RefreshTokenFailEvent : AppEvent()
}
