/*
 * Carries a blind to the speed screen reached from settings and returns the blind to the caller.
 * invoke places the serialized blind in the single {blind} segment, and arguments decodes it with
 * blindNavType. argsFrom wraps it in the nested NavArgs, and Content passes that blind straight to
 * the screen together with a result navigator.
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
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.SettingsBlindSpeedScreen

/**
 * Speed settings of a blind from its settings; the blind goes back as its result.
 */
object SettingsBlindSpeedScreenDestination : TypedDestination<SettingsBlindSpeedScreenDestination.NavArgs> {

    override fun invoke(navArgs: SettingsBlindSpeedScreenDestination.NavArgs): Direction = with(navArgs) {
        invoke(blind)
    }

    operator fun invoke(
        blind: Blind,
    ): Direction {
        // The base differs from blind_speed_screen, so this route cannot be mistaken for the setup
        // speed screen's route.
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}"
        )
    }

    override val baseRoute = "settings_blind_speed_screen"

    override val route = "$baseRoute/{blind}"

    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
    )

    @Composable
    override fun DestinationScope<SettingsBlindSpeedScreenDestination.NavArgs>.Content() {
        // resultBackNavigator infers its result type from the screen's parameter; the screen that
        // opened this one must expect that type.
        SettingsBlindSpeedScreen(
            resultNavigator = resultBackNavigator(),
            blind = navArgs.blind,
        )
    }

    override fun argsFrom(bundle: Bundle?): SettingsBlindSpeedScreenDestination.NavArgs {
        return SettingsBlindSpeedScreenDestination.NavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): SettingsBlindSpeedScreenDestination.NavArgs {
        return SettingsBlindSpeedScreenDestination.NavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Holds the single decoded argument and serves as the type argument of TypedDestination here.
     */
    data class NavArgs(
        val blind: Blind,
    )
}
