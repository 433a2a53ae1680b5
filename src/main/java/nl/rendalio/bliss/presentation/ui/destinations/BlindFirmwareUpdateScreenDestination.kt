/*
 * Describes the navigation destination for the firmware update screen of one blind. The route
 * carries the serialized blind as its only segment. NavArgs rebuilds it from a Bundle or a
 * SavedStateHandle, and Content hands the blind straight to the screen.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.ui.blindfirmwareupdate.BlindFirmwareUpdateScreen
import nl.rendalio.bliss.presentation.ui.navtype.blindNavType

/**
 * Updating the firmware of a blind.
 */
object BlindFirmwareUpdateScreenDestination : TypedDestination<BlindFirmwareUpdateScreenDestination.NavArgs> {

    /**
     * Delegates to the one-parameter invoke so both entry points build the same route.
     */
    override fun invoke(navArgs: BlindFirmwareUpdateScreenDestination.NavArgs): Direction = with(navArgs) {
        invoke(blind)
    }

    operator fun invoke(
        blind: Blind,
    ): Direction {
        // The route becomes "blind_firmware_update_screen/<blind>", using the blind nav type's
        // serialization.
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}"
        )
    }

    override val baseRoute = "blind_firmware_update_screen"

    /**
     * "{blind}" must match the navArgument name, or the blind is not restored.
     */
    override val route = "$baseRoute/{blind}"

    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
    )

    @Composable
    override fun DestinationScope<BlindFirmwareUpdateScreenDestination.NavArgs>.Content() {
        // The blind comes from navArgs, so the screen gets the value parsed from the route.
        BlindFirmwareUpdateScreen(
            navigator = destinationsNavigator,
            blind = navArgs.blind,
        )
    }

    /**
     * A null bundle or a missing blind throws a RuntimeException instead of returning partial
     * args.
     */
    override fun argsFrom(bundle: Bundle?): BlindFirmwareUpdateScreenDestination.NavArgs {
        return BlindFirmwareUpdateScreenDestination.NavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same rule as the Bundle version, but the blind is read from the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): BlindFirmwareUpdateScreenDestination.NavArgs {
        return BlindFirmwareUpdateScreenDestination.NavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Holds the one required argument; there is no default, so every route must carry a blind.
     */
    data class NavArgs(
        val blind: Blind,
    )
}
