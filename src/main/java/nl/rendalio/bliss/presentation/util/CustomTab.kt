/*
 * Opens a URL in a Custom Tab that shows the page title, and falls back to a plain view intent
 * when launching the tab throws.
 */
package nl.rendalio.bliss.presentation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

fun openTab(context: Context, url: String) {
    val activity = (context as? Activity?)
    val builder = CustomTabsIntent.Builder()
    builder.setShowTitle(true)
    builder.setInstantAppsEnabled(true)
    builder.setColorScheme(1)
    val customTabsIntent = builder.build()
    try {
        // The intent is pinned to Chrome, so launchUrl throws when Chrome is missing and the catch
        // block runs instead.
        customTabsIntent.intent.setPackage("com.android.chrome")
        customTabsIntent.launchUrl(context, Uri.parse(url))
    } catch (e: Throwable) {
        // Chrome unavailable: open the URL with any app that handles it
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The fallback starts nothing when the context is not an Activity, because activity is
        // then null.
        activity?.startActivity(intent)
    }
}
