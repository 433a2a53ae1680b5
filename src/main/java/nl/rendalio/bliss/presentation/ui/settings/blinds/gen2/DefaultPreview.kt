package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a blind settings screen on the theme background.
 */
@Preview(showBackground = true)
annotation class DefaultPreview
