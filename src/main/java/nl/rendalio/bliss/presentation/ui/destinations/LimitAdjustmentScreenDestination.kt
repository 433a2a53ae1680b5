/*
 * Encodes a blind and an AdjustLimitMode into the route of the limit adjustment screen and decodes
 * them again. invoke writes both as path segments in the order of the {blind}/{mode} placeholders,
 * and arguments pairs them with blindNavType and adjustLimitModeEnumNavType. The argsFrom
 * overloads rebuild LimitAdjustmentScreenNavArgs under the same keys. Swapping the segment order
 * in invoke without changing route would hand the mode text to the blind decoder.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.ui.navtype.adjustLimitModeEnumNavType
import nl.rendalio.bliss.presentation.ui.navtype.blindNavType
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdjustLimitMode
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentScreen
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentScreenNavArgs

/**
 * Adjusting one limit of a second generation blind, chosen by mode.
 */
object LimitAdjustmentScreenDestination : TypedDestination<LimitAdjustmentScreenNavArgs> {

    override fun invoke(navArgs: LimitAdjustmentScreenNavArgs): Direction = with(navArgs) {
        invoke(blind, mode)
    }

    operator fun invoke(
        blind: Blind,
        mode: AdjustLimitMode,
    ): Direction {
        // The route is limit_adjustment_screen, a slash, the serialized blind, a slash and the
        // serialized mode. Each mode therefore opens the same screen with a different last
        // segment.
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}" +
                    "/${adjustLimitModeEnumNavType.serializeValue(mode)}"
        )
    }

    override val baseRoute = "limit_adjustment_screen"

    override val route = "$baseRoute/{blind}/{mode}"

    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
        navArgument("mode") {
            type = adjustLimitModeEnumNavType
        },
    )

    @Composable
    override fun DestinationScope<LimitAdjustmentScreenNavArgs>.Content() {
        // Only the navigator is passed; blind and mode are not handed over in this call.
        LimitAdjustmentScreen(navigator = destinationsNavigator)
    }

    /**
     * Both keys are mandatory: a bundle lacking the mode raises a RuntimeException even when the
     * blind is present.
     */
    override fun argsFrom(bundle: Bundle?): LimitAdjustmentScreenNavArgs {
        return LimitAdjustmentScreenNavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            mode = adjustLimitModeEnumNavType.safeGet(bundle, "mode") ?: throw RuntimeException("'mode' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): LimitAdjustmentScreenNavArgs {
        return LimitAdjustmentScreenNavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            mode = adjustLimitModeEnumNavType.get(savedStateHandle, "mode") ?: throw RuntimeException("'mode' argument is mandatory, but was not present!"),
        )
    }
}
