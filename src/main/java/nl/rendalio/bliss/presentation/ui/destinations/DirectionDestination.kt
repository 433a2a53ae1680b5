/*
 * Marks destinations that take no navigation arguments, typed on Unit and usable directly as
 * directions.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
