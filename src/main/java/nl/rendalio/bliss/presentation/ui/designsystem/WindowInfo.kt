/*
 * Exposes the current screen height in dp as a small value object that composables can remember
 * and pass down.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size of the window the app draws in, for layouts that adapt to small screens.
 */
data class WindowInfo(
    val screenHeight: Dp,
)

/**
 * The current window size; a configuration change (rotation, resize) gives a new value.
 */
@Composable
fun rememberWindowInfo(): WindowInfo {
    val configuration = LocalConfiguration.current
    /**
     * The value is keyed on screenHeightDp only, so a configuration change that keeps the height
     * returns the same instance, and only a change in height creates a new one.
     */
    return remember(configuration.screenHeightDp) { WindowInfo(screenHeight = configuration.screenHeightDp.dp) }
}
