package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import nl.rendalio.bliss.presentation.R

internal object `ComposableSingletons$BlindDialogKt` {
  /**
   * The help text comes from a string resource, so this must run inside composition; the click
   * callbacks are empty, so buttons do nothing here.
   */
  internal var lambda_1: (@Composable () -> Unit) =  {
  val jogMsg = stringResource(R.string.setup_jogMsg)
  BlindDialog(body = "New blind has been found",
    image = R.drawable.ic_blind_duette_compose,
    manufacturer = "Honeycomb",
    model = "Top-down blind",
    helpMessage = jogMsg,
    onHelpButtonClicked = {
    },
    identifyButtonText = "Jog to identify",
    actionButtonText = "Found it!",
    onIdentifyButtonClicked = {
    },
    onActionButtonClicked = {
    },
  )
  }


  /**
   * Wraps lambda_1 in a Surface so the dialog draws on a themed background; it reads lambda_1 when
   * it runs, not when it is defined.
   */
  internal var lambda_2: (@Composable () -> Unit) =  {
  Surface(content = lambda_1)
  }


  internal var lambda_3: (@Composable () -> Unit) =  {
  val jogMsg = stringResource(R.string.setup_jogMsg)
  BlindDialog(body = "New blind has been found",
    image = R.drawable.ic_blind_duette_compose,
    manufacturer = "Honeycomb",
    model = "Top-down blind",
    helpMessage = jogMsg,
    onHelpButtonClicked = {
    },
    identifyButtonText = "Jog to identify",
    actionButtonText = "Found it!",
    onIdentifyButtonClicked = {
    },
    onActionButtonClicked = {
    },
  )
  }


  /**
   * Same wrapping as lambda_2, but over lambda_3.
   */
  internal var lambda_4: (@Composable () -> Unit) =  {
  Surface(content = lambda_3)
  }

}
