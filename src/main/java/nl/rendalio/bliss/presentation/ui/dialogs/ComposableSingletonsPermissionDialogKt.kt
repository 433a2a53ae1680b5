/*
 * Stores PermissionDialog calls as composable lambdas with no-op callbacks. Each call passes the
 * camera permission name and a permanently declined state.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPermissionDialogKt {
  /**
   * isPermanentlyDeclined is true, so this call needs onGoToAppSettingsClick, given here as an
   * empty lambda.
   */
  internal var lambda_1: (@Composable () -> Unit) = {
  PermissionDialog("android.permission.CAMERA",
    isPermanentlyDeclined = true,
    onOkClick = {
    },
    onGoToAppSettingsClick = {
    },
    )
  }


  internal var lambda_2: (@Composable () -> Unit) = {
  PermissionDialog("android.permission.CAMERA",
    isPermanentlyDeclined = true,
    onOkClick = {
    },
    onGoToAppSettingsClick = {
    },
    )
  }

}
