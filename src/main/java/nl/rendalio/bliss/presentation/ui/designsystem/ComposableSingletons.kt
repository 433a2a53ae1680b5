/*
 * Stores two composable lambdas: the first draws IncrementDecrementInputField at width gu(52) with
 * fixed numbers, empty callbacks and a "%" string, and the second shows the first inside a
 * Surface.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Both lambdas are fields of one object, so each is created once, and lambda2 passes that same
 * lambda1 instance as its Surface content.
 */
@Suppress("ktlint")
object ComposableSingletonsIncrementDecrementInputFieldKt {
  // Preview content for IncrementDecrementInputField with no-op callbacks.
  internal val lambda1: @Composable () -> Unit = {
    IncrementDecrementInputField(
      Modifier.width(gu(52)),
      0f,
      100f,
      100f,
      { },
      { },
      { },
      "%",
    )
  }

  // Wraps the preview content in a Surface.
  internal val lambda2: @Composable () -> Unit = {
    Surface(
      content = lambda1
    )
  }
}
