/*
 * Renders a blind as a card by passing its name, optional room and drawable icon to AppCard, with
 * the room wrapped as an AnnotatedString subtitle and the icon tinted with the theme's secondary
 * color. The two overloads differ only in clicking: the first takes a click handler and defaults
 * to a chevron trailing icon, while the second takes no handler and no trailing icon by default.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.clickablecard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme

/**
 * Supplying onClick selects this overload; passing trailingIcon = null drops the default chevron.
 */
@Composable
fun BlindCard(
    @DrawableRes icon: Int,
    blindName: String,
    roomName: String? = null,
    onClick: () -> Unit,
    trailingIcon: (@Composable () -> Unit)? = {
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
        )
    },
    shape: CornerBasedShape = MaterialTheme.shapes.large,
) {
    AppCard(
        title = blindName,
        subtitle = roomName?.let { AnnotatedString(it) },
        leadingIcon = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary,
            )
        },
        trailingContent = trailingIcon,
        shape = shape,
        onClick = onClick,
    )
}

/**
 * No onClick argument reaches AppCard here, so its own default applies.
 */
@Composable
fun BlindCard(
    @DrawableRes icon: Int,
    blindName: String,
    roomName: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    shape: CornerBasedShape = MaterialTheme.shapes.large,
) {
    AppCard(
        title = blindName,
        subtitle = roomName?.let { AnnotatedString(it) },
        leadingIcon = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary,
            )
        },
        trailingContent = trailingIcon,
        shape = shape,
    )
}

@Composable
@Preview
fun BlindCardPreview() {
    HDTheme("") {
        // No onClick is given, so the second overload is resolved.
        BlindCard(
            icon = R.drawable.ic_roller,
            blindName = "Roller blind",
            roomName = "Living Room",
        )
    }
}
