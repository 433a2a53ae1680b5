package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$RoomDialogKt` {
  /**
   * An empty text shows the dialog with nothing entered; all callbacks are no-ops.
   */
  internal var lambda_1: (@Composable () -> Unit) =  {
  RoomDialog(text = "",
    onSelected = {
    },
    onConfirm = {
    },
    onDismissRequest = {
    },
  )
  }


  /**
   * Reads lambda_1 inside a Surface, so a reassigned lambda_1 is picked up here too.
   */
  internal var lambda_2: (@Composable () -> Unit) =  {
  Surface(content = lambda_1)
  }


  internal var lambda_3: (@Composable () -> Unit) =  {
  RoomDialog(text = "",
    onSelected = {
    },
    onConfirm = {
    },
    onDismissRequest = {
    },
  )
  }


  internal var lambda_4: (@Composable () -> Unit) =  {
  Surface(content = lambda_3)
  }

}
