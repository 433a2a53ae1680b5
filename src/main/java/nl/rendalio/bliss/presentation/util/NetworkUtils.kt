/*
 * Asks ConnectivityManager for the active network; with none, activeNetworkInfo is null and the
 * comparison with true gives false.
 */
package nl.rendalio.bliss.presentation.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * True when the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
