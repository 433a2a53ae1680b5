/*
 * Encodes a blind into the route of the first-generation direction screen and decodes it again.
 * invoke puts the serialized blind into the one {blind} segment, arguments decodes it with
 * blindNavType, and both argsFrom overloads rebuild BlindTypeDirectionGen1ScreenNavArgs under that
 * key.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.ui.navtype.blindNavType
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeDirectionGen1Screen
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeDirectionGen1ScreenNavArgs

/**
 * Choosing the direction (top-down or bottom-up) of a first generation Plisse or Duette blind.
 */
object BlindTypeDirectionGen1ScreenDestination : TypedDestination<BlindTypeDirectionGen1ScreenNavArgs> {

    override fun invoke(navArgs: BlindTypeDirectionGen1ScreenNavArgs): Direction = with(navArgs) {
        invoke(blind)
    }

    operator fun invoke(
        blind: Blind,
    ): Direction {
        // The path is always baseRoute, a slash and the serialized blind, matching the single
        // placeholder in route.
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}"
        )
    }

    override val baseRoute = "blind_type_direction_gen1_screen"

    override val route = "$baseRoute/{blind}"

    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
    )

    @Composable
    override fun DestinationScope<BlindTypeDirectionGen1ScreenNavArgs>.Content() {
        // Only the navigator is passed. The blind is not handed over here, but it stays available
        // through argsFrom under the key blind.
        BlindTypeDirectionGen1Screen(navigator = destinationsNavigator)
    }

    override fun argsFrom(bundle: Bundle?): BlindTypeDirectionGen1ScreenNavArgs {
        return BlindTypeDirectionGen1ScreenNavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }

    /**
     * A saved state without blind raises a RuntimeException, as the bundle overload does.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): BlindTypeDirectionGen1ScreenNavArgs {
        return BlindTypeDirectionGen1ScreenNavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }
}
