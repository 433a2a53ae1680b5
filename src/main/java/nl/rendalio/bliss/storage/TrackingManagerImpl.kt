/*
 * Sends app events to Firebase Analytics, either as named events with a Bundle of parameters or as
 * user properties. Each override is a separate entry point from TrackingManager. Every method
 * first reads the "complianceUserSpecifiedChoice" preference and returns without sending anything
 * when it is false. No state is kept between calls, and the FirebaseAnalytics instance is fetched
 * from the application context on every call. Counts are sent as strings, except days_included,
 * which is an Int.
 */
package nl.rendalio.bliss.storage

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.HashSet

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.Timer

import timber.log.Timber

class TrackingManagerImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val prefManager: PrefManager
): TrackingManager {

    override fun logBlindSetupFlow(blindSetupFlowStep: String) {
        // The default of true means an unset preference allows tracking, so only an explicit false
        // stops the event.
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params  = Bundle()
        params.putString("step", blindSetupFlowStep)
        firebaseAnalytics.logEvent("blind_setup_flow",params)
    }

    override fun logSignupFlow(step: String) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params  = Bundle()
        params.putString("step", step)
        firebaseAnalytics.logEvent("signup_flow",params)
    }

    override fun logSceneCreated(blindsCount: Int) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params  = Bundle()
        // The count is sent as text, so 3 arrives as the string "3" rather than as a numeric
        // parameter.
        params.putString("blinds_included", blindsCount.toString())
        firebaseAnalytics.logEvent("scene_created",params)
    }

    override fun logSceneCreationFlow(sceneName: String) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params  = Bundle()
        params.putString("step", sceneName)
        firebaseAnalytics.logEvent("scene_creation_flow",params)
    }

    override fun logRemoteSetupFlow(remoteSetupFlowStep: String) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params  = Bundle()
        params.putString("step", remoteSetupFlowStep)
        firebaseAnalytics.logEvent("remote_setup_flow",params)
    }

    override fun logTimerCreated(scene: Scene, it: Timer) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params  = Bundle()
        params.putString("blinds_included", scene.blindScenes.size.toString())
        // This is the only parameter put as an Int, so unlike the blind counts it arrives as a
        // number.
        params.putInt("days_included", it.days.countOfDays())
        // The timer's time string is passed exactly as stored, with no formatting.
        params.putString("time_of_day", it.time)
        firebaseAnalytics.logEvent("timer_created", params)
    }

    override fun logBlindLimitFlow(blindLimitFlowStep: String) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("step", blindLimitFlowStep)
        firebaseAnalytics.logEvent("blind_limit_flow", params)
    }

    override fun logLoggedIn(bool: Boolean) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // This sets a user property rather than logging an event, using the literal values "TRUE"
        // or "FALSE".
        firebaseAnalytics.setUserProperty("logged_in", if(bool) "TRUE" else "FALSE")
    }


    /**
     * Logs a manual_control event with the action, the connected count and a single motor and
     * blind type summary.
     */
    override fun logManualControl(
        action: String,
        connected: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    ) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            // The early return also skips the debug line below, so the log shows which branch ran.
            Timber.d("compliance boolean is false and logManuanControl will log nothing")
            return
        }
        Timber.d("We can use analytics as compliance is true")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("action", action)
        params.putString("blinds_connected", connected.toString())
        // Two or more distinct types collapse to "MULTIPLE". A single type is uppercased, so
        // {"roller"} gives "ROLLER". An empty set gives "" because joinToString of nothing is
        // empty.
        if (setOfMotorTypes.size > 1) {
            params.putString("motor_type", "MULTIPLE")
        } else {
            params.putString("motor_type", setOfMotorTypes.joinToString { it.uppercase() })
        }
        if (setOfBlindTypes.size > 1) {
            params.putString("blind_type", "MULTIPLE")
        } else {
            params.putString("blind_type", setOfBlindTypes.joinToString { it.uppercase() })
        }
        firebaseAnalytics.logEvent("manual_control", params)
    }

    override fun logDealer(dealerName: String) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The dealer name is stored as a user property as given, not as an event parameter.
        firebaseAnalytics.setUserProperty("dealer", dealerName)
    }

    /**
     * Logs a scene_movement event, classifying the scene by its name and summarising the motor and
     * blind types.
     */
    override fun logSceneMovementCompletion(
        scene: Scene,
        movers: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    ) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        // With ignoreCase false, matching is case-sensitive, so "Open all" matches but "open all"
        // does not. "Open" is tested first, so a name containing both words counts as "Room up".
        if (scene.name.contains("Open", false)) {
            params.putString("movement_type", "Room up")
        } else if (scene.name.contains("Close", false)) {
            params.putString("movement_type", "Room down")
        } else {
            params.putString("movement_type", "Scene position")
        }
        params.putString("blinds_included", scene.blindScenes.size.toString())
        params.putString("blinds_connected", movers.toString())
        // Unlike logManualControl, these labels are longer and a single type is sent via toString
        // with brackets, so {"roller"} gives "[roller]" and an empty set gives "[]".
        if (setOfMotorTypes.size > 1) {
            params.putString("motor_type", "Multiple motor types")
        } else {
            params.putString("motor_type", setOfMotorTypes.toString())
        }
        if (setOfBlindTypes.size > 1) {
            params.putString("blind_type", "Multiple blind types")
        } else {
            params.putString("blind_type", setOfBlindTypes.toString())
        }
        firebaseAnalytics.logEvent("scene_movement", params)
    }

    /**
     * Builds the same parameters as logSceneMovementCompletion plus error_message, under the
     * scene_movement_error event name.
     */
    override fun logSceneMovementError(
        scene: Scene,
        movers: Int,
        setOfMotorTypes: HashSet<String>,
        setOfBlindTypes: HashSet<String>
    ) {
        if (!prefManager.getBoolean("complianceUserSpecifiedChoice", true)) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        if (scene.name.contains("Open", false)) {
            params.putString("movement_type", "Room up")
        } else if (scene.name.contains("Close", false)) {
            params.putString("movement_type", "Room down")
        } else {
            params.putString("movement_type", "Scene position")
        }
        params.putString("blinds_included", scene.blindScenes.size.toString())
        params.putString("blinds_connected", movers.toString())
        if (setOfMotorTypes.size > 1) {
            params.putString("motor_type", "Multiple motor types")
        } else {
            params.putString("motor_type", setOfMotorTypes.toString())
        }
        if (setOfBlindTypes.size > 1) {
            params.putString("blind_type", "Multiple blind types")
        } else {
            params.putString("blind_type", setOfBlindTypes.toString())
        }
        // error_message is always the fixed text "Error"; no detail about the failure is passed.
        params.putString("error_message", "Error")
        firebaseAnalytics.logEvent("scene_movement_error", params)
    }

}
