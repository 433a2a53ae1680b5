// Stand-in for the unserved Firebase Performance URL connection wrapper: hands the connection back unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    /** Returns the given URLConnection itself; no timings are recorded. */
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
