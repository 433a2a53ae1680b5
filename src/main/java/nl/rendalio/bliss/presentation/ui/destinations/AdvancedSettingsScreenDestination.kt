/*
 * Describes the navigation destination for the advanced blind settings. It builds routes from a
 * blind and a room name, and declares the matching typed arguments. It also rebuilds
 * SettingsNavArgs from a Bundle or a SavedStateHandle. The route template, the argument list and
 * both argsFrom functions all use the names "blind" and "roomName", so they must stay in step.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.ui.navtype.blindNavType
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdvancedSettingsScreen
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.SettingsNavArgs

/**
 * Advanced settings of a blind: limits, removal and factory reset.
 */
object AdvancedSettingsScreenDestination : TypedDestination<SettingsNavArgs> {

    /**
     * Unpacks the nav args and delegates to the two-parameter invoke, so both ways of building a
     * route give the same string.
     */
    override fun invoke(navArgs: SettingsNavArgs): Direction = with(navArgs) {
        invoke(blind, roomName)
    }

    operator fun invoke(
        blind: Blind,
        roomName: String,
    ): Direction {
        // The route becomes "advanced_settings_screen/<blind>/<roomName>", with each part
        // serialized by its own nav type.
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}" +
                    "/${DestinationsStringNavType.serializeValue("roomName", roomName)}"
        )
    }

    override val baseRoute = "advanced_settings_screen"

    /**
     * The placeholders must match the navArgument names below; otherwise the arguments are not
     * filled in.
     */
    override val route = "$baseRoute/{blind}/{roomName}"

    /**
     * A getter builds a new list on each access; the order matches the route's segments.
     */
    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
        navArgument("roomName") {
            type = DestinationsStringNavType
        },
    )

    @Composable
    override fun DestinationScope<SettingsNavArgs>.Content() {
        // Only the navigator is passed; the screen receives no arguments directly from here.
        AdvancedSettingsScreen(navigator = destinationsNavigator)
    }

    /**
     * The bundle may be null; a missing argument throws a RuntimeException that names it.
     */
    override fun argsFrom(bundle: Bundle?): SettingsNavArgs {
        return SettingsNavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            roomName = DestinationsStringNavType.safeGet(bundle, "roomName") ?: throw RuntimeException("'roomName' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same rule as the Bundle version, but the values are read from the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SettingsNavArgs {
        return SettingsNavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            roomName = DestinationsStringNavType.get(savedStateHandle, "roomName") ?: throw RuntimeException("'roomName' argument is mandatory, but was not present!"),
        )
    }
}
