/*
 * Lets code refer to a destination of any argument type.
 */
package nl.rendalio.bliss.presentation.ui.destinations

typealias Destination = TypedDestination<*>
