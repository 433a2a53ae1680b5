/*
 * Builds the app's Material 3 theme from a brand or dealer theme key. getPaletteTokens picks a
 * DealerPalette, whose PaletteTokens derive fixed tone steps from a few key colours.
 * getColorScheme maps those tones onto a light or dark ColorScheme plus a FixedAccentColors set.
 * HDTheme installs the scheme through MaterialTheme and exposes the accent colours and the dark
 * flag through composition locals. It also makes the navigation bar transparent. Each entry's
 * tokens are built once, when the DealerPalette enum is first initialised.
 */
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
import androidx.compose.ui.graphics.lerp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import nl.rendalio.bliss.presentation.branding.Brand

/**
 * Code that reads this outside any HDTheme gets a default FixedAccentColors() rather than the
 * brand's accents.
 */
val LocalFixedAccentColors = compositionLocalOf { FixedAccentColors() }
/**
 * Outside HDTheme this reads false, even when the system is in dark mode.
 */
val LocalIsDarkTheme = compositionLocalOf { false }

/**
 * dealerTheme only matters when the build's brand is neither TUISS nor BLINDS247. isDarkMode
 * defaults to the system setting but can be forced either way by the caller.
 */
@Composable
fun HDTheme(
    dealerTheme: String?,
    isDarkMode: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val systemUiController = rememberSystemUiController()
    // Icon contrast follows the system dark setting, not the isDarkMode parameter.
    val useDarkIcons = !isSystemInDarkTheme()

    // Because the effect is keyed on the controller and the icon flag, the bar colour is
    // re-applied only when one of them changes, not on every recomposition. Nothing is restored on
    // dispose.
    DisposableEffect(systemUiController, useDarkIcons) {
        systemUiController.setNavigationBarColor(
            color = Color.Transparent,
            darkIcons = useDarkIcons
        )
        onDispose {}
    }

    // The lookup runs on each recomposition, but it only returns a prebuilt enum instance, so no
    // tones are recomputed.
    val paletteTokens = getPaletteTokens(dealerTheme)
    val (colorScheme, fixedAccentColors) = getColorScheme(paletteTokens, isDarkMode)

    MaterialTheme(
        colorScheme = colorScheme,
    ) {
        // This is nested inside MaterialTheme, so content sees the colour scheme and both locals
        // at once.
        CompositionLocalProvider(
            LocalFixedAccentColors provides fixedAccentColors,
            LocalIsDarkTheme provides isDarkMode
        ) {
            content()
        }
    }
}

/**
 * The dark scheme takes light tones (80–90) for primary and for text roles, and dark tones (10–40)
 * for backgrounds and surfaces; the light scheme mostly reverses this. Surface container roles
 * climb one tone step per level, for example neutral0 up to neutral40 in dark mode.
 */
fun getColorScheme(
    paletteTokens: PaletteTokens,
    isDarkMode: Boolean
): Pair<ColorScheme, FixedAccentColors> {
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

    // Built the same way whatever isDarkMode is, so the fixed accents do not change between light
    // and dark.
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
    // Brand checks come first. Dealer keys must match exactly, and any other key falls back to
    // Bliss, so null, "theme12" or "Theme1" all give Bliss tokens.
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

/**
 * Tonal palettes of one theme, from tone 0 (black) to tone 100 (white). Each palette is derived
 * from its key colour, which stands at tone 40: lower tones darken it towards black, higher tones
 * lighten it towards white.
 */
class PaletteTokens(
    primary: Color,
    secondary: Color,
    neutral: Color = Color(0xFF5E5E62),
    error: Color = Color(0xFFB3261E),
) {
    /**
     * Every listed tone is computed eagerly in the constructor. Only the tone steps the two
     * schemes use are defined, so a scheme role needing another step requires a new property here.
     */
    val primary10 = tone(primary, 10)
    val primary20 = tone(primary, 20)
    val primary30 = tone(primary, 30)
    val primary40 = tone(primary, 40)
    val primary80 = tone(primary, 80)
    val primary90 = tone(primary, 90)
    val primary100 = tone(primary, 100)

    val secondary10 = tone(secondary, 10)
    val secondary20 = tone(secondary, 20)
    val secondary30 = tone(secondary, 30)
    val secondary40 = tone(secondary, 40)
    val secondary80 = tone(secondary, 80)
    val secondary90 = tone(secondary, 90)
    val secondary100 = tone(secondary, 100)

    /**
     * Whatever neutral colour is passed, neutral0 is pure black and neutral100 is pure white,
     * because tone 0 and tone 100 sit at the ends of the interpolation.
     */
    val neutral0 = tone(neutral, 0)
    val neutral10 = tone(neutral, 10)
    val neutral20 = tone(neutral, 20)
    val neutral30 = tone(neutral, 30)
    val neutral40 = tone(neutral, 40)
    val neutral50 = tone(neutral, 50)
    val neutral60 = tone(neutral, 60)
    val neutral80 = tone(neutral, 80)
    val neutral90 = tone(neutral, 90)
    val neutral95 = tone(neutral, 95)
    val neutral99 = tone(neutral, 99)
    val neutral100 = tone(neutral, 100)

    val error10 = tone(error, 10)
    val error20 = tone(error, 20)
    val error30 = tone(error, 30)
    val error40 = tone(error, 40)
    val error90 = tone(error, 90)
    val error100 = tone(error, 100)

    /**
     * The tone splits at 40. For tones 0–40 it interpolates from black to the key with fraction
     * tone/40; for tones above 40 it interpolates from the key to white with fraction
     * (tone−40)/60. For example, tone 20 is halfway from black to the key, tone 40 returns the key
     * itself, and tone 90 is 50/60 ≈ 0.83 of the way to white. Compose's lerp on Colors blends in
     * a perceptual colour space, not channel by channel.
     */
    private fun tone(key: Color, tone: Int): Color =
        if (tone <= 40) lerp(Color.Black, key, tone / 40f) else lerp(key, Color.White, (tone - 40) / 60f)
}

/**
 * The palette of each brand and dealer theme, by key colours (the same as the View themes').
 */
enum class DealerPalette(val tokens: PaletteTokens) {
    /**
     * Every entry shares the same secondary key colour, so only the primary tones differ between
     * themes. Bliss and SmartView have identical keys.
     */
    Bliss(PaletteTokens(Color(0xFF1565C0), Color(0xFF00897B))),
    SmartView(PaletteTokens(Color(0xFF1565C0), Color(0xFF00897B))),
    TwentyFourSeven(PaletteTokens(Color(0xFFE65100), Color(0xFF00897B))),
    Thuisin(PaletteTokens(Color(0xFFC62828), Color(0xFF00897B))),
    AanHui(PaletteTokens(Color(0xFFAD1457), Color(0xFF00897B))),
    Woonspecialist(PaletteTokens(Color(0xFF6A1B9A), Color(0xFF00897B))),
    Faber(PaletteTokens(Color(0xFF283593), Color(0xFF00897B))),
    Blinds2G(PaletteTokens(Color(0xFF0277BD), Color(0xFF00897B))),
    Multisol(PaletteTokens(Color(0xFF00695C), Color(0xFF00897B))),
    FaberFrance(PaletteTokens(Color(0xFF2E7D32), Color(0xFF00897B))),
    Monsieur(PaletteTokens(Color(0xFF827717), Color(0xFF00897B))),
    Cedeko(PaletteTokens(Color(0xFFEF6C00), Color(0xFF00897B))),
    StoristesDeFrance(PaletteTokens(Color(0xFF4E342E), Color(0xFF00897B))),
    FranciaFlex(PaletteTokens(Color(0xFF37474F), Color(0xFF00897B))),
}
