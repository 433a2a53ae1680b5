/*
 * Describes the navigation destination for naming a blind and choosing its room. The route carries
 * the serialized blind and a ScreenMode value, both declared as typed arguments, and both are
 * restored together as BlindNameAndRoomScreenNavArgs. Content gives the screen both a normal
 * navigator and a result navigator, so the screen can navigate on or return a result to the screen
 * that opened it.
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
import nl.rendalio.bliss.presentation.ui.navtype.screenModeEnumNavType
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomScreen
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomScreenNavArgs
import nl.rendalio.bliss.presentation.ui.setup.gen2.ScreenMode

/**
 * Naming a blind and choosing its room, for a new blind (CREATE) or an added one (EDIT); EDIT
 * hands the blind and room name back as its result.
 */
object BlindNameAndRoomScreenDestination : TypedDestination<BlindNameAndRoomScreenNavArgs> {

    /**
     * Unpacks blind and mode and delegates, so both entry points build identical routes.
     */
    override fun invoke(navArgs: BlindNameAndRoomScreenNavArgs): Direction = with(navArgs) {
        invoke(blind, mode)
    }

    operator fun invoke(
        blind: Blind,
        mode: ScreenMode,
    ): Direction {
        // The route becomes "blind_name_and_room_screen/<blind>/<mode>", with the mode written by
        // the enum nav type.
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}" +
                    "/${screenModeEnumNavType.serializeValue(mode)}"
        )
    }

    override val baseRoute = "blind_name_and_room_screen"

    /**
     * The placeholder order matches the order in which invoke appends the segments.
     */
    override val route = "$baseRoute/{blind}/{mode}"

    /**
     * The getter returns a new list on each access; each name matches a placeholder in the route.
     */
    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
        navArgument("mode") {
            type = screenModeEnumNavType
        },
    )

    @Composable
    override fun DestinationScope<BlindNameAndRoomScreenNavArgs>.Content() {
        // The screen gets no arguments here; it is only given the two navigators.
        BlindNameAndRoomScreen(
            navigator = destinationsNavigator,
            resultNavigator = resultBackNavigator(),
        )
    }

    /**
     * Both arguments are required; a null bundle or a missing value throws a RuntimeException that
     * names the argument.
     */
    override fun argsFrom(bundle: Bundle?): BlindNameAndRoomScreenNavArgs {
        return BlindNameAndRoomScreenNavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            mode = screenModeEnumNavType.safeGet(bundle, "mode") ?: throw RuntimeException("'mode' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same rule as the Bundle version, but the values are read from the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): BlindNameAndRoomScreenNavArgs {
        return BlindNameAndRoomScreenNavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            mode = screenModeEnumNavType.get(savedStateHandle, "mode") ?: throw RuntimeException("'mode' argument is mandatory, but was not present!"),
        )
    }
}
