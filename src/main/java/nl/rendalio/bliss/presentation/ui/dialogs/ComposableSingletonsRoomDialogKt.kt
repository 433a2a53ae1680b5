/*
 * Stores RoomDialog calls with empty input and no-op callbacks, and pairs each one with a Surface
 * wrapper that looks up its inner lambda only when it runs.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRoomDialogKt {
  /**
   * value stays "" because onValueChange drops each edit, so typed text never appears.
   */
  internal var lambda_1: (@Composable () -> Unit) =  {
  RoomDialog(value = "",
    onValueChange = {
    },
    positiveButtonClick = {
    },
    onCloseClick = {
    },
  )
  }


  /**
   * Surface gives RoomDialog its themed background; reassigning lambda_1 changes this output too.
   */
  internal var lambda_2: (@Composable () -> Unit) =  {
  Surface(content = lambda_1)
  }


  internal var lambda_3: (@Composable () -> Unit) =  {
  RoomDialog(value = "",
    onValueChange = {
    },
    positiveButtonClick = {
    },
    onCloseClick = {
    },
  )
  }


  internal var lambda_4: (@Composable () -> Unit) =  {
  Surface(content = lambda_3)
  }

}
