package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.runtime.Composable
import nl.rendalio.bliss.models.Blind

// Preview content for the blind speed screen, using an empty blind and no-op callbacks.
internal object ComposableSingletonsBlindSpeedScreenKt {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    // nextCommand is null, so no speed change is pending and no sheet shows; the light theme is
    // used.
    BlindSpeedUI(
      isDarkTheme = false,
      onNavigationClick = {},
      onBlindSpeedChangeSuccess = {},
      blind = Blind(),
      onCheckSpeed = {},
      nextCommand = null,
      onSelectCommand = {},
    )
  }
}
