package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.runtime.Composable
import nl.rendalio.bliss.models.Blind

// Preview content for the blind speed screen, using an empty blind and no-op callbacks.
internal object `ComposableSingletons$BlindSpeedScreenKt` {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    // blindSpeed is null, so no speed is preselected, and the empty description flag keeps the
    // preview to the controls alone.
    BlindSpeedUI(
      shouldShowDescription = false,
      onSpeedHigh = {},
      onSpeedLow = {},
      blind = Blind(),
      onIdentify = {},
      blindSpeed = null,
      onSelect = {},
    )
  }
}
