/*
 * Holds fixed AppDialog configurations as stored composable lambdas, with no state and no click
 * handlers passed. Each lambda builds its dialog only when it is invoked inside a composition, so
 * the literal titles and texts go straight to AppDialog.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppDialogKt {
  /**
   * Passes all three button texts with the close control on, so every optional part of AppDialog
   * gets a value.
   */
  internal var lambda_1: (@Composable () -> Unit) = {
  AppDialog(closeVisible = true,
    title = "Title",
    description = "All buttons visible",
    negativeButtonText = "Negative",
    positiveButtonText = "Positive",
    neutralButtonText = "Neutral",
  )
  }


  /**
   * Repeats the configuration of lambda_1 argument for argument.
   */
  internal var lambda_2: (@Composable () -> Unit) =  {
  AppDialog(closeVisible = true,
    title = "Title",
    description = "All buttons visible",
    negativeButtonText = "Negative",
    positiveButtonText = "Positive",
    neutralButtonText = "Neutral",
  )
  }


  /**
   * Leaves out the negative and neutral texts and turns close off, so AppDialog falls back to its
   * own defaults for those parameters.
   */
  internal var lambda_3: (@Composable () -> Unit) = {
  AppDialog(closeVisible = false,
    title = "Title",
    description = "Close and negative button gone",
    positiveButtonText = "Positive",
  )
  }


  internal var lambda_4: (@Composable () -> Unit) = {
  AppDialog(closeVisible = false,
    title = "Title",
    description = "Close and negative button gone",
    positiveButtonText = "Positive",
  )
  }

}
