/*
 * Declares logging events for timers, scenes, dealers, login and several setup flows. Flow steps
 * are passed as plain strings, and scene movement and manual control also pass counts and sets of
 * motor and blind types.
 */
package nl.rendalio.bliss.domain.managers

import java.util.HashSet

import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.Timer

interface TrackingManager {
    fun logTimerCreated(scene: Scene, timer: Timer)
    fun logDealer(dealerName: String)
    fun logSceneCreated(blindsCount: Int)
    fun logLoggedIn(onboarded: Boolean)
    /**
     * Completion and error take the same parameters, so either outcome can be reported from the
     * same collected data.
     */
    fun logSceneMovementCompletion(
        scene: Scene,
        movers: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    )

    fun logSceneMovementError(
        scene: Scene,
        movers: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    )

    fun logSignupFlow(step: String)
    fun logRemoteSetupFlow(remoteSetupFlowStep: String)
    fun logBlindLimitFlow(blindLimitFlowStep: String)
    fun logSceneCreationFlow(sceneName: String)
    fun logBlindSetupFlow(blindSetupFlowStep: String)
    fun logManualControl(
        action: String,
        connected: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    )
}
