/*
 * Bundles six fixed accent colors into one value with data-class equality and copy.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Each field defaults to white, so FixedAccentColors() is all white until copy or arguments
 * replace single colors.
 */
data class FixedAccentColors(
    val primaryFixed: Color = Color.White,
    val onPrimaryFixed: Color = Color.White,
    val primaryFixedDim: Color = Color.White,
    val secondaryFixed: Color = Color.White,
    val onSecondaryFixed: Color = Color.White,
    val secondaryFixedDim: Color = Color.White,
)
