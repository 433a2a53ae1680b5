/*
 * Wraps the four Material 3 button variants in one composable, AppButton, which picks the variant
 * from a ButtonType and gives it the same padding, shape and content layout. Every variant renders
 * ButtonContent, which places an optional drawable icon before, after, above or below the label,
 * or shows the label alone when no icon is given. The two preview functions run the same preview
 * content under a light and a dark HDTheme, building one row of all four variants for each
 * IconPosition value.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/* BUTTON */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    type: ButtonType = ButtonType.BUTTON,
    size: ButtonSize = ButtonSize.DEFAULT,
    text: String = "",
    style: TextStyle = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Normal),
    icon: Int? = null,
    iconPosition: IconPosition = IconPosition.START,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    onClick: () -> Unit = {}
) {
    // The padding is remembered with size as its key, so it is rebuilt only when size changes.
    // SMALL differs from DEFAULT only in vertical padding, gu(2) against gu(4), and horizontal
    // padding is gu(3) in both.
    val contentPadding = remember(size) {
        when (size) {
            ButtonSize.DEFAULT -> PaddingValues(horizontal = gu(3), vertical = gu(4))
            ButtonSize.SMALL -> PaddingValues(horizontal = gu(3), vertical = gu(2))
        }
    }
    // Each branch passes the same onClick, modifier, enabled, shape and contentPadding, so only
    // the Material container, and in one case the colours, differ between button types.
    when (type) {
        ButtonType.TEXT_BUTTON ->
            TextButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                contentPadding = contentPadding
            ) {
                ButtonContent(text, style, icon, iconPosition)
            }
        ButtonType.BUTTON ->
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                contentPadding = contentPadding
            ) {
                ButtonContent(text, style, icon, iconPosition)
            }

        ButtonType.OUTLINED_BUTTON ->
            OutlinedButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                contentPadding = contentPadding
            ) {
                ButtonContent(text, style, icon, iconPosition)
            }
        // This is the only branch that overrides colors. When enabled it uses primaryContainer
        // with onPrimaryContainer content. When disabled it uses onSurface at 0.12 alpha for the
        // container and onSurface with no alpha change for the content.
        ButtonType.TONAL_BUTTON ->
            FilledTonalButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                colors = ButtonColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    disabledContainerColor = MaterialTheme.colorScheme.onSurface
                        .copy(alpha = .12f),
                    disabledContentColor = MaterialTheme.colorScheme.onSurface
                ),
                contentPadding = contentPadding
            ) {
                ButtonContent(text, style, icon, iconPosition)
            }
    }
}

/**
 * ButtonContent is public and has defaults, so it can be called outside AppButton. Its text and
 * style go unchanged to AppButtonText in every branch.
 */
@Composable
fun ButtonContent(
    text: String = "",
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    icon: Int? = null,
    iconPosition: IconPosition = IconPosition.START
) {
    // The let result is Unit rather than null, so run executes only when icon is null and then
    // shows the text alone, with no Row or Column around it. With an icon, START and TOP put the
    // icon first and END and BOTTOM put it last. The Row variants centre their children vertically
    // and the Column variants centre them horizontally.
    icon?.let {
        when (iconPosition) {
            IconPosition.START -> Row(verticalAlignment = Alignment.CenterVertically) {
                AppButtonIcon(icon = it)
                AppButtonText(text = text, style = style)
            }
            IconPosition.TOP -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AppButtonIcon(icon = it)
                AppButtonText(text = text, style = style)
            }
            IconPosition.END -> Row(verticalAlignment = Alignment.CenterVertically) {
                AppButtonText(text = text, style = style)
                AppButtonIcon(icon = it)
            }
            IconPosition.BOTTOM -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AppButtonText(text = text, style = style)
                AppButtonIcon(icon = it)
            }
        }
    } ?: run { AppButtonText(text = text, style = style) }
}

/**
 * The icon is loaded through painterResource, so the Int must be a drawable resource id. The
 * content description passed is an empty string.
 */
@Composable
private fun AppButtonIcon(@DrawableRes icon: Int) {
    Icon(painterResource(id = icon), "")
}

/**
 * The label is drawn through AppText rather than a Material Text call, so its rendering follows
 * that composable.
 */
@Composable
private fun AppButtonText(text: String, style: TextStyle) {
    AppText(text = text, style = style)
}

// Preview Helpers:

@Preview("Light Theme")
@Composable
fun AppButtonPreview() {
    // The light preview passes the same first argument to HDTheme as the dark preview and differs
    // from it only in isDarkMode.
    HDTheme("") {
        AppButtonPreviewContent()
    }
}

@Preview("Dark Theme")
@Composable
fun AppButtonDarkPreview() {
    HDTheme("", isDarkMode = true) {
        AppButtonPreviewContent()
    }
}

@Composable
fun AppButtonPreviewContent() {
    // Surface gives the previewed buttons the theme's surface background, so the light and dark
    // previews show their real contrast.
    Surface {
        var value by remember { mutableStateOf("") }
        Column(
            modifier = Modifier.padding(horizontal = gu(3), vertical = gu(1)),
            verticalArrangement = Arrangement.spacedBy(gu(1))
        ) {
            // There is one row per IconPosition value, and each row remembers its own isActive
            // flag, which starts true. Clicking any of the four buttons in a row flips that flag.
            // The TEXT_BUTTON is never given enabled, so it stays clickable and can re-enable the
            // other three after they have been disabled.
            IconPosition.values().forEach { position ->
                var isActive: Boolean by remember {
                    mutableStateOf(true)
                }
                value = "$position Icon"

                Row(horizontalArrangement = Arrangement.spacedBy(gu(1))) {
                    AppButton(
                        type = ButtonType.TEXT_BUTTON,
                        text = value,
                        icon = nl.rendalio.bliss.R.drawable.ic_blind_danger,
                        iconPosition = position,
                        onClick = { isActive = !isActive }
                    )

                    AppButton(
                        type = ButtonType.BUTTON,
                        text = value,
                        enabled = isActive,
                        icon = nl.rendalio.bliss.R.drawable.ic_blind_danger,
                        iconPosition = position,
                        onClick = { isActive = !isActive }
                    )

                    AppButton(
                        type = ButtonType.TONAL_BUTTON,
                        text = value,
                        enabled = isActive,
                        icon = nl.rendalio.bliss.R.drawable.ic_blind_danger,
                        iconPosition = position,
                        onClick = { isActive = !isActive }
                    )

                    AppButton(
                        type = ButtonType.OUTLINED_BUTTON,
                        text = value,
                        enabled = isActive,
                        icon = nl.rendalio.bliss.R.drawable.ic_blind_danger,
                        iconPosition = position,
                        onClick = { isActive = !isActive }
                    )
                }
            }
        }
    }
}
