/*
 * Registers the blind scanning screen as a destination without arguments and supplies the
 * navigator plus three dependencies drawn from the built container.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.presentation.ui.setup.gen2.ScanBlindScreen

object ScanBlindScreenDestination : DirectionDestination {

    fun invoke(): Direction = this

    override val baseRoute = "scan_blind_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // Each require call resolves its dependency from the type of the matching ScanBlindScreen
        // parameter, so these calls follow that signature's order.
        ScanBlindScreen(
            destinationsNavigator,
            dependenciesContainer.require(),
            dependenciesContainer.require(),
            dependenciesContainer.require(),
        )
    }
}
