/*
 * Renders a selectable row in which AppCard supplies the title, the optional subtitle and an
 * optional tinted icon, and a Material checkbox sits in the trailing slot. The checkbox only
 * displays isChecked. Taps reach the caller through the card's onClick, so the caller owns the
 * checked state and must flip it.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.PreviewLightDark
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * The default shape is the theme's large shape with both top corners set to zero, so only the
 * bottom corners stay rounded. The enabled flag goes to both the card and the checkbox, so they
 * disable together.
 */
@Composable
fun AppCheckbox(
    title: String,
    subtitle: AnnotatedString? = null,
    isChecked: Boolean,
    @DrawableRes leadingIcon: Int? = null,
    tint: Color = Color.Unspecified,
    shape: CornerBasedShape = MaterialTheme.shapes.large.copy(
        topStart = CornerSize(0),
        topEnd = CornerSize(0)
    ),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Because the checkbox gets onCheckedChange = null, it does not take taps itself, and a tap
    // anywhere on the card, including on the box, is handled once by onClick.
    AppCard(
        title = title,
        subtitle = subtitle,
        leadingIcon = leadingIcon?.let {
            {
                // This slot lambda is built only when leadingIcon is non-null. Otherwise AppCard
                // receives null and shows no icon.
                Icon(
                    painter = painterResource(it),
                    contentDescription = "",
                    tint = tint
                )
            }
        },
        trailingContent = {
            Checkbox(
                checked = isChecked,
                onCheckedChange = null,
                modifier = Modifier.padding(start = gu(4)),
                enabled = enabled,
                colors = CheckboxDefaults.colors(uncheckedColor = MaterialTheme.colorScheme.primary)
            )
        },
        shape = shape,
        onClick = onClick,
        enabled = enabled,
    )
}

/**
 * Shows the unchecked row with an icon and no subtitle, in both light and dark previews.
 */
@PreviewLightDark
@Composable
private fun AppCheckboxPreview() {
    HDTheme("") {
        AppCheckbox(
            title = "Checkbox title",
            subtitle = null,
            isChecked = false,
            leadingIcon = R.drawable.ic_pot,
            onClick = { },
        )
    }
}
