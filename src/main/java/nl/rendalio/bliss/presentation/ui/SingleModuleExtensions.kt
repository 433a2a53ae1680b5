/*
 * Adapts the navigation library's untyped destination lookups to the app's TypedDestination type
 * by casting each result. It covers a route's start destination, a back-stack entry and the
 * NavController's current-destination stream, which a composable can also collect as State. The
 * older start-destination and graph-taking variants are kept under @Deprecated and point callers
 * to the newer names.
 */
package nl.rendalio.bliss.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import nl.rendalio.bliss.presentation.ui.destinations.TypedDestination

/**
 * Casts the library's start destination, so a start destination that is not a TypedDestination
 * throws ClassCastException.
 */
internal val Route.startAppDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

internal fun NavBackStackEntry.appDestination(): TypedDestination<*> {
    return destination() as TypedDestination<*>
}

/**
 * The cast runs on each emission, so a mismatched destination fails inside the collector rather
 * than when this getter is read.
 */
internal val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map { it as TypedDestination<*> }

@Composable
internal fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // The State holds null until the flow emits its first destination, so callers must handle null
    // on the first composition.
    return appCurrentDestinationFlow.collectAsState(null)
}

// The explicit library import above makes `startDestination` resolve to the library property, not this one
@Deprecated(
    message = "Api will be removed! Use `startAppDestination` instead.",
    replaceWith = ReplaceWith(
        expression = "startAppDestination"
    )
)
internal val Route.startDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith(
        expression = "appDestination"
    )
)
internal fun NavBackStackEntry.navDestination(navGraph: NavGraph): TypedDestination<*> {
    return destination(navGraph) as TypedDestination<*>
}

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith(
        expression = "appDestination"
    )
)
internal fun NavBackStackEntry.appDestination(navGraph: NavGraph): TypedDestination<*> {
    return destination(navGraph) as TypedDestination<*>
}
