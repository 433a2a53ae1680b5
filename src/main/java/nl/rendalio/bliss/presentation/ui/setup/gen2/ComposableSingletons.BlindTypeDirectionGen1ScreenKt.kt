package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nl.rendalio.bliss.presentation.R

// Static composable content of the blind type direction screen and its preview.
internal object ComposableSingletonsBlindTypeDirectionGen1ScreenKt {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    // The empty content description means screen readers skip this chevron as decorative.
    Icon(painter = painterResource(R.drawable.ic_chevron_compose), contentDescription = "")
  }

  internal val lambda_2: @Composable () -> Unit = @Composable {
    // With an empty list the preview shows only the screen frame and its back action.
    BlindTypeDirectionGen1ScreenUI(onClick= {},
        onNavigateBack= {},
        blindTypeList= emptyList())
  }

  /**
   * Wraps the preview in a Surface so it is drawn on the theme's background colour.
   */
  internal val lambda_3: @Composable () -> Unit = @Composable {
    Surface(content = ComposableSingletonsBlindTypeDirectionGen1ScreenKt.lambda_2)
  }
}
