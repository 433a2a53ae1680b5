/*
 * Holds two fixed composable lambdas that show a BottomSheetContentCard with sample text.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsBottomSheetContentCardKt {
    internal val lambda1: @Composable () -> Unit = {
        BottomSheetContentCard(title = "Title", body = "Body", onHelpClick = {})
    }

    /**
     * Draws the first lambda's card inside a Surface, which gives it the theme's background.
     */
    internal val lambda2: @Composable () -> Unit = {
        Surface {
            lambda1()
        }
    }
}
