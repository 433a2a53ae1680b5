@file:JvmName("BaseActivityKt")

package nl.rendalio.bliss.presentation.ui.base

import android.view.View
import android.view.WindowManager

/**
 * @see showProgress
 * @see hideProgress
 */
fun BaseActivity.handleProgress(loading: Boolean) {
    if (loading) showProgress() else hideProgress()
}

/**
 * Show an registered view as an overlay to the main content
 * and prevent any ui interaction by the end user by disabling
 * the views interactions.
 */
fun BaseActivity.showProgress() {
    // When progressBar() returns null, no overlay is shown, but touches are still blocked below.
    progressBar()?.visibility = View.VISIBLE

    // Every touch on the window is ignored until hideProgress clears this flag.
    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * Hides a progressBar view as an overlay to the main content
 * and enables any ui interaction by the end user by enabling
 * the views interactions previously disabled.
 */
fun BaseActivity.hideProgress() {
    // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
    progressBar()?.visibility = View.GONE
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}
