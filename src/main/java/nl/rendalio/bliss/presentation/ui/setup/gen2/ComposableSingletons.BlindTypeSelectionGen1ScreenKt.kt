/*
 * Provides composable lambdas for reuse: two identical chevron icons, and a preview of
 * BlindTypeSelectionGen1UI that is wrapped in a Surface.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.R

// Static composable content of the blind type selection screen and its preview.
internal object ComposableSingletonsBlindTypeSelectionGen1ScreenKt {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    Icon(painter = painterResource(R.drawable.ic_chevron_compose), contentDescription = "")
  }

  internal val lambda_2: @Composable () -> Unit = @Composable {
    Icon(painter = painterResource(R.drawable.ic_chevron_compose), contentDescription = "")
  }

  /**
   * Renders the screen with a default Blind() and callbacks that do nothing, so taps and back
   * navigation have no effect.
   */
  internal val lambda_3: @Composable () -> Unit = @Composable {
    BlindTypeSelectionGen1UI(blind = Blind(),
        onClick= {},
        onNavigateBack= {})
  }

  /**
   * lambda_3 is declared first, so it is already initialized when this Surface reads it.
   */
  internal val lambda_4: @Composable () -> Unit = @Composable {
    Surface(content = ComposableSingletonsBlindTypeSelectionGen1ScreenKt.lambda_3)
  }
}
