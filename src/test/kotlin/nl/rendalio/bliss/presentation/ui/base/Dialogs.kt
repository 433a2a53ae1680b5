/*
 * Test helpers that read the title and message of a dialog built on the generic title, message and
 * button views, press or inspect its buttons, and wait until a screen shows a dialog.
 */
package nl.rendalio.bliss.presentation.ui.base

import android.app.Dialog
import android.view.View
import android.widget.TextView
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.presentation.R

/** Title and message of a DotDialog, as shown ("" for a hidden one). */
val Dialog.title: String get() = findViewById<TextView>(R.id.genericTitleTv).shownText()
val Dialog.message: String get() = findViewById<TextView>(R.id.genericMessageTv).shownText()

/**
 * A hidden text view reads as "", so text that is set but hidden does not count as shown.
 */
private fun TextView.shownText() = if (visibility == View.VISIBLE) text.toString() else ""

/** Presses one of a DotDialog's buttons (R.id.genericPositiveBtn, ...). */
fun Dialog.press(button: Int) = check(findViewById<View>(button).performClick()) { "the button did nothing" }

/** Whether the dialog offers the button. */
fun Dialog.offers(button: Int) = findViewById<View>(button).visibility == View.VISIBLE

/** The dialog the screen shows once its work is done. */
fun AppTest.awaitDialog(): Dialog {
    // Fails with "no dialog shows" when settleUntil gives up, so the lookup that follows only runs
    // once a dialog is shown.
    check(settleUntil { shownDialog() != null }) { "no dialog shows" }
    return shownDialog()!!
}
