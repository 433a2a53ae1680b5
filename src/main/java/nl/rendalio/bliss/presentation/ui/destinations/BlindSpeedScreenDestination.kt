/*
 * Carries one blind to the speed screen through the route and returns the edited blind to the
 * caller. invoke serializes the blind into the single {blind} segment, and arguments decodes it
 * with blindNavType. argsFrom wraps it in the nested NavArgs, which Content then hands to the
 * screen.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.ui.navtype.blindNavType
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindSpeedScreen

/**
 * Speed settings of a blind in setup; the blind goes back as its result.
 */
object BlindSpeedScreenDestination : TypedDestination<BlindSpeedScreenDestination.NavArgs> {

    override fun invoke(navArgs: BlindSpeedScreenDestination.NavArgs): Direction = with(navArgs) {
        invoke(blind)
    }

    operator fun invoke(
        blind: Blind,
    ): Direction {
        // For any blind, the route is blind_speed_screen followed by a slash and the serialized
        // blind; nothing else is encoded.
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}"
        )
    }

    override val baseRoute = "blind_speed_screen"

    override val route = "$baseRoute/{blind}"

    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
    )

    @Composable
    override fun DestinationScope<BlindSpeedScreenDestination.NavArgs>.Content() {
        // navArgs holds the blind decoded from the route, so the screen starts from exactly what
        // the caller passed. The result type of resultBackNavigator follows the screen's
        // parameter.
        BlindSpeedScreen(
            resultNavigator = resultBackNavigator(),
            blind = navArgs.blind,
        )
    }

    /**
     * A bundle without blind raises a RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): BlindSpeedScreenDestination.NavArgs {
        return BlindSpeedScreenDestination.NavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): BlindSpeedScreenDestination.NavArgs {
        return BlindSpeedScreenDestination.NavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val blind: Blind,
    )
}
