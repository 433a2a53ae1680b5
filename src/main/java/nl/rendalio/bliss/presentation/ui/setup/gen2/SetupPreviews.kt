package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a whole setup screen on the theme background, without the system bars.
 */
@Preview(showBackground = true, group = "Setup")
annotation class SolutionPreviewNoBack

/**
 * Preview of a screen in the app theme, light.
 */
@Preview(showBackground = true)
annotation class PreviewHDTheme

/**
 * Preview of a screen in the app theme, light and dark.
 */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
annotation class AppThemePreviews
