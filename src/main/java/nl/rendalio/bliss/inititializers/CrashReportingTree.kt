/*
 * log() is the only entry point. Each call at WARN or above fetches the Crashlytics instance, adds
 * one log line and, when a throwable is given, one report.
 */
package nl.rendalio.bliss.inititializers

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Hands warnings and errors to Crashlytics: the message goes into its log and a throwable is
 * recorded as a non-fatal exception. Lower priorities are dropped.
 */
class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        // For example, tag Ble with message lost gives "Ble: lost". Without a tag, only the
        // message is logged.
        crashlytics.log(if (tag != null) "$tag: $message" else message)
        if (t != null) crashlytics.recordException(t)
    }
}
