/*
 * Holds two shared composable lambdas for the room synchronization screen. The first builds a
 * sample room with Venetian HD1200 blinds and renders SynchronizeRoomUI with callbacks that do
 * nothing. The second places that first lambda inside a Material Surface.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.toMutableStateList
import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.SceneSync

internal object ComposableSingletonsSynchronizeRoomScreenKt {
    // Preview content: one sample blind for every synchronization status
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // mapIndexed follows the declaration order of the statuses, so the first status is paired
        // with "Blind 0", the second with "Blind 1", and so on.
        val syncBlinds = SynchronizeBlindStatus.values().mapIndexed { index, status ->
            BlindSync(
                id = "",
                mac = "",
                name = "Blind $index",
                type = BlindType.Venetian,
                motorType = MotorType.HD1200,
                false,
                emptyList<SceneSync>()
            ) to status
        }
        // No dialog is set, and both callbacks ignore their input, so interacting with this
        // rendering changes nothing.
        SynchronizeRoomUI(
            uiState = SynchronizeRoomUIState("Room", syncBlinds.toMutableStateList(), null),
            onEvent = {},
            navigateBack = {},
        )
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // lambda_1 is passed as the Surface content.
        Surface(content = lambda_1)
    }
}
