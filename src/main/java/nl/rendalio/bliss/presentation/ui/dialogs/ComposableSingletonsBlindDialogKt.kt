/*
 * Holds sample BlindDialog configurations as stored composable lambdas, each also wrapped in a
 * Material3 Surface. The wrapping lambdas read their inner lambda only when they run, and the
 * fields are vars, so reassigning lambda_1 or lambda_3 changes what lambda_2 or lambda_4 draws.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import nl.rendalio.bliss.presentation.R

internal object ComposableSingletonsBlindDialogKt {
  /**
   * Resolves setup_jogMsg when the lambda runs, so the description follows the current locale. The
   * empty close and button handlers make every click do nothing.
   */
  internal var lambda_1: (@Composable () -> Unit) =  {
  val jogMsg = stringResource(R.string.setup_jogMsg)
  BlindDialog(title = "New blind has been found",
    icon = R.drawable.ic_blind_duette_compose,
    blindType = "Honeycomb",
    blindDirection = "Top-down blind",
    description = jogMsg,
    onCloseClick = {
    },
    neutralButtonText = "Jog to identify",
    positiveButtonText = "Found it!",
    neutralButtonClick = {
    },
    positiveButtonClick = {
    },
  )
  }


  /**
   * Surface supplies the background and content colours that BlindDialog is drawn against.
   */
  internal var lambda_2: (@Composable () -> Unit) =  {
  Surface(content = lambda_1)
  }


  /**
   * Same arguments as lambda_1, so both Surface wrappers show the same dialog.
   */
  internal var lambda_3: (@Composable () -> Unit) =  {
  val jogMsg = stringResource(R.string.setup_jogMsg)
  BlindDialog(title = "New blind has been found",
    icon = R.drawable.ic_blind_duette_compose,
    blindType = "Honeycomb",
    blindDirection = "Top-down blind",
    description = jogMsg,
    onCloseClick = {
    },
    neutralButtonText = "Jog to identify",
    positiveButtonText = "Found it!",
    neutralButtonClick = {
    },
    positiveButtonClick = {
    },
  )
  }


  internal var lambda_4: (@Composable () -> Unit) =  {
  Surface(content = lambda_3)
  }

}
