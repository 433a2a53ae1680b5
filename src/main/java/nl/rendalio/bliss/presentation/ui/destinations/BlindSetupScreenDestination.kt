/*
 * Registers the blind setup screen as a destination without arguments and hands it the navigator
 * and one dependency taken from the built container.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindSetupScreen

object BlindSetupScreenDestination : DirectionDestination {

    fun invoke(): Direction = this

    override val baseRoute = "blind_setup_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // require infers the type to look up from the matching parameter of BlindSetupScreen.
        BlindSetupScreen(destinationsNavigator, dependenciesContainer.require())
    }
}
