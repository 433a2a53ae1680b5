package nl.rendalio.bliss.presentation.ui.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import nl.rendalio.bliss.presentation.branding.Brand

/**
 * Defaults apply only where no HDTheme is above the reader.
 */
val LocalFixedAccentColors = compositionLocalOf { FixedAccentColors() }
val LocalIsDarkTheme = compositionLocalOf { false }

@Composable
fun HDTheme(
    dealerTheme: String?,
    isDarkMode: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val systemUiController = rememberSystemUiController()
    // Icon contrast follows the system dark setting, not isDarkMode, so a forced theme can leave
    // nav bar icons mismatched with the app background.
    val useDarkIcons = !isSystemInDarkTheme()

    // Keyed on the controller and icon choice, so the bar is restyled only when the system dark
    // setting flips; disposal restores nothing, and the transparent bar stays after this theme
    // leaves composition.
    DisposableEffect(systemUiController, useDarkIcons) {
        systemUiController.setNavigationBarColor(
            color = Color.Transparent,
            darkIcons = useDarkIcons
        )
        onDispose {}
    }

    val paletteTokens = getPaletteTokens(dealerTheme)
    // Both results come from the same tokens and mode, keeping MaterialTheme and the fixed accents
    // in one palette.
    val (colorScheme, fixedAccentColors) = getColorScheme(paletteTokens, isDarkMode)

    MaterialTheme(
        colorScheme = colorScheme,
    ) {
        // Provided inside MaterialTheme so content sees the scheme and these locals together;
        // readers outside HDTheme get the defaults instead, an empty FixedAccentColors and light
        // mode.
        CompositionLocalProvider(
            LocalFixedAccentColors provides fixedAccentColors,
            LocalIsDarkTheme provides isDarkMode
        ) {
            content()
        }
    }
}

/**
 * Returns the Material scheme plus accents that ColorScheme has no slot for.
 */
fun getColorScheme(
    paletteTokens: PaletteTokens,
    isDarkMode: Boolean
): Pair<ColorScheme, FixedAccentColors> {
    // Dark mode flips the tone scale: roles use light tones (primary 80) on dark backgrounds
    // (neutral 10), where light mode uses primary 40 on neutral 95.
    val colorScheme: ColorScheme = if (isDarkMode) {
        darkColorScheme(
            primary = paletteTokens.primary80,
            onPrimary = paletteTokens.primary20,
            primaryContainer = paletteTokens.primary30,
            onPrimaryContainer = paletteTokens.primary90,
            inversePrimary = paletteTokens.primary40,

            secondary = paletteTokens.secondary80,
            onSecondary = paletteTokens.secondary20,
            secondaryContainer = paletteTokens.secondary30,
            onSecondaryContainer = paletteTokens.secondary90,

            background = paletteTokens.neutral10,
            onBackground = paletteTokens.neutral90,

            surface = paletteTokens.neutral20,
            onSurface = paletteTokens.neutral90,
            surfaceVariant = paletteTokens.neutral30,
            onSurfaceVariant = paletteTokens.neutral80,
            inverseSurface = paletteTokens.neutral90,
            inverseOnSurface = paletteTokens.neutral10,

            outline = paletteTokens.neutral60,
            outlineVariant = paletteTokens.neutral30,

            error = paletteTokens.error90,
            onError = paletteTokens.error20,
            errorContainer = paletteTokens.error30,
            onErrorContainer = paletteTokens.error90,

            surfaceBright = paletteTokens.neutral20,
            surfaceDim = paletteTokens.neutral10,
            surfaceContainerLowest = paletteTokens.neutral0,
            surfaceContainerLow = paletteTokens.neutral10,
            surfaceContainer = paletteTokens.neutral20,
            surfaceContainerHigh = paletteTokens.neutral30,
            surfaceContainerHighest = paletteTokens.neutral40,

        )
    } else {
        lightColorScheme(
            primary = paletteTokens.primary40,
            onPrimary = paletteTokens.primary100,
            primaryContainer = paletteTokens.primary90,
            onPrimaryContainer = paletteTokens.primary10,
            inversePrimary = paletteTokens.primary80,

            secondary = paletteTokens.secondary40,
            onSecondary = paletteTokens.secondary100,
            secondaryContainer = paletteTokens.secondary90,
            onSecondaryContainer = paletteTokens.secondary10,

            background = paletteTokens.neutral95,
            onBackground = paletteTokens.neutral10,

            surface = paletteTokens.neutral99,
            onSurface = paletteTokens.neutral10,
            surfaceVariant = paletteTokens.neutral90,
            onSurfaceVariant = paletteTokens.neutral30,

            inverseSurface = paletteTokens.neutral20,
            inverseOnSurface = paletteTokens.neutral95,

            outline = paletteTokens.neutral50,
            outlineVariant = paletteTokens.neutral80,

            error = paletteTokens.error40,
            onError = paletteTokens.error100,
            errorContainer = paletteTokens.error90,
            onErrorContainer = paletteTokens.error10,

            surfaceBright = paletteTokens.neutral99,
            surfaceDim = paletteTokens.neutral90,
            surfaceContainerLowest = paletteTokens.neutral100,
            surfaceContainerLow = paletteTokens.neutral99,
            surfaceContainer = paletteTokens.neutral95,
            surfaceContainerHigh = paletteTokens.neutral90,
            surfaceContainerHighest = paletteTokens.neutral80,
        )
    }

    // Fixed accents ignore isDarkMode and are built the same in both modes; the secondary fixed
    // slots take primary tones, so they match the primary ones.
    val fixedAccentColors = FixedAccentColors(
        primaryFixed = paletteTokens.primary40,
        onPrimaryFixed = paletteTokens.primary100,
        primaryFixedDim = paletteTokens.primary80,
        secondaryFixed = paletteTokens.primary40,
        onSecondaryFixed = paletteTokens.primary100,
        secondaryFixedDim = paletteTokens.primary80
    )

    return Pair(colorScheme, fixedAccentColors)
}

// Brand-specific builds ignore the dealer theme.
private fun getPaletteTokens(dealerTheme: String?): PaletteTokens {
    // Brand is checked before dealerTheme, so TUISS and BLINDS247 builds get their own palette
    // whatever the dealer sends.
    return when {
        Brand.currentBrand == Brand.TUISS -> DealerPalette.SmartView.tokens
        Brand.currentBrand == Brand.BLINDS247 -> DealerPalette.TwentyFourSeven.tokens
        else -> when (dealerTheme) {
            "theme1" -> DealerPalette.Thuisin.tokens
            "theme2" -> DealerPalette.AanHui.tokens
            "theme3" -> DealerPalette.Woonspecialist.tokens
            "theme4" -> DealerPalette.Faber.tokens
            "theme5" -> DealerPalette.Blinds2G.tokens
            "theme6" -> DealerPalette.Multisol.tokens
            "theme7" -> DealerPalette.FaberFrance.tokens
            "theme8" -> DealerPalette.Monsieur.tokens
            "theme9" -> DealerPalette.Cedeko.tokens
            "theme10" -> DealerPalette.StoristesDeFrance.tokens
            "theme11" -> DealerPalette.FranciaFlex.tokens
            else -> DealerPalette.Bliss.tokens
        }
    }
}
