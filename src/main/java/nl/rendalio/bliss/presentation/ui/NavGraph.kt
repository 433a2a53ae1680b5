/*
 * Describes one navigation graph: its route, start route, direct destinations and nested graphs,
 * plus a lookup table by route.
 */
package nl.rendalio.bliss.presentation.ui

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import nl.rendalio.bliss.presentation.ui.destinations.TypedDestination

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {
    /**
     * associateBy is built once from the constructor list. If two destinations share a route, the
     * later one wins.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> = destinations.associateBy { it.route }
}
