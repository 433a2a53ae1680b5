/*
 * Turns a blind and a room name into a route for the preview screen and decodes them again. invoke
 * writes the serialized blind and room name as path segments in the order of the
 * {blind}/{roomName} placeholders. arguments pairs each placeholder with its nav type, and the
 * argsFrom overloads read the same keys back into BlindPreviewNavArgs from a bundle or a
 * SavedStateHandle.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.ui.navtype.blindNavType
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewNavArgs
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewScreen

/**
 * The added blind with its options; it receives the results of the speed and the edit screens.
 */
object BlindPreviewScreenDestination : TypedDestination<BlindPreviewNavArgs> {

    /**
     * Unpacks a ready BlindPreviewNavArgs into the operator below, so both ways of navigating
     * produce the same route.
     */
    override fun invoke(navArgs: BlindPreviewNavArgs): Direction = with(navArgs) {
        invoke(blind, roomName)
    }

    operator fun invoke(
        blind: Blind,
        roomName: String,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${blindNavType.serializeValue(blind)}" +
                    "/${DestinationsStringNavType.serializeValue("roomName", roomName)}"
        )
    }

    override val baseRoute = "blind_preview_screen"

    override val route = "$baseRoute/{blind}/{roomName}"

    override val arguments get() = listOf(
        navArgument("blind") {
            type = blindNavType
        },
        navArgument("roomName") {
            type = DestinationsStringNavType
        },
    )

    @Composable
    override fun DestinationScope<BlindPreviewNavArgs>.Content() {
        // Both recipients come from the same call. Their type arguments are inferred from the two
        // screen parameters, and that inference is what keeps the speed result apart from the edit
        // result.
        BlindPreviewScreen(
            navigator = destinationsNavigator,
            blindSpeedResultRecipient = resultRecipient(),
            blindEditResultRecipient = resultRecipient(),
        )
    }

    override fun argsFrom(bundle: Bundle?): BlindPreviewNavArgs {
        return BlindPreviewNavArgs(
            blind = blindNavType.safeGet(bundle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            roomName = DestinationsStringNavType.safeGet(bundle, "roomName") ?: throw RuntimeException("'roomName' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Uses the same keys and fails the same way as the bundle overload: a missing blind or room
     * name raises a RuntimeException.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): BlindPreviewNavArgs {
        return BlindPreviewNavArgs(
            blind = blindNavType.get(savedStateHandle, "blind") ?: throw RuntimeException("'blind' argument is mandatory, but was not present!"),
            roomName = DestinationsStringNavType.get(savedStateHandle, "roomName") ?: throw RuntimeException("'roomName' argument is mandatory, but was not present!"),
        )
    }
}
