/*
 * Sets the blinds state to TIMEOUT if the shared flag is still false ten seconds after run starts.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal class BlindConnectionsTimeoutJob(
    private val allDevicesConnected: Ref.BooleanRef,
    private val model: MultiConnectViewModel
) {
    suspend fun run() {
        delay(10000)
        if (!allDevicesConnected.element)
            model.blindsState = BlindSettingsState.TIMEOUT
    }
}
