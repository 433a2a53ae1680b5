/*
 * Draws a selectable card row by passing AppCard a title, an optional tinted drawable icon and a
 * radio indicator as trailing content. The indicator only mirrors `selected`, and taps reach the
 * caller through the card's onClick, so the caller must flip `selected` there for the state to
 * change.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard

@Composable
fun AppRadioButton(
    title: String,
    selected: Boolean,
    @DrawableRes leadingIcon: Int? = null,
    tint: Color = Color.Unspecified,
    shape: CornerBasedShape = MaterialTheme.shapes.large,
    onClick: () -> Unit
) {
    AppCard(
        title = title,
        leadingIcon = if (leadingIcon != null) {
            @Composable {
                Icon(
                    painter = painterResource(leadingIcon),
                    contentDescription = "",
                    tint = tint
                )
            }
        } else null,
        trailingContent = {
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    unselectedColor = MaterialTheme.colorScheme.primary
                )
            )
        },
        shape = shape,
        onClick = onClick
    )
}
