/*
 * View helpers for hiding the soft keyboard from a fragment or an activity, and for scaling sizes
 * by the device-wide system display density.
 */
package nl.rendalio.bliss.presentation.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun Activity.hideKeyboard() {
    // Does nothing when no view has focus; the focused view's window token is what identifies the
    // keyboard to hide, and focus is then cleared.
    currentFocus?.let {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
        it.clearFocus()
    }
}

fun Float.getDp(): Float = this * Resources.getSystem().displayMetrics.density

fun Float.getPx(): Float = this / Resources.getSystem().displayMetrics.density

/**
 * Int variants round to the nearest whole number, e.g. 10 at density 2.75 gives 27.5, which rounds
 * to 28.
 */
fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.getPx(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()
