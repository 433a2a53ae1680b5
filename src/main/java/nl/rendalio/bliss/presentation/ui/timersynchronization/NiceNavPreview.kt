package nl.rendalio.bliss.presentation.ui.timersynchronization

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a whole screen as a phone shows it, system bars included.
 */
@Preview(showSystemUi = true, showBackground = true)
annotation class NiceNavPreview
