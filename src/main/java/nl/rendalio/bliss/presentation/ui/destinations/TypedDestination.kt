/*
 * Ties a destination spec to its argument type T; being sealed, its implementations must stay in
 * this package and module.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface TypedDestination<T> : DestinationSpec<T>
