/*
 * Waits for the combined all-connected signal. On true it flags the shared ref, cancels the
 * timeout job and moves to sending. It then writes the command to each scene connection, starts
 * the speed and favorite-position-delete observers, and cancels its scope.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class SendCommandCollector(
    private val allDevicesConnected: Ref.BooleanRef,
    private val timeoutJob: Job,
    private val model: MultiConnectViewModel,
    private val scope: CoroutineScope,
    private val command: ByteArray
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            // The shared ref lets code holding it tell that every device connected.
            allDevicesConnected.element = true
            timeoutJob.cancel()
            model.blindsState = BlindSettingsState.SENDING_COMMAND

            // Each scene connection gets the same command bytes.
            model.sceneConnections.forEach {
                it.sendWriteCommand(command)
            }

            model.observeSpeed()
            model.observeFavoritePositionDelete()
            scope.cancel()
        }
    }
}
