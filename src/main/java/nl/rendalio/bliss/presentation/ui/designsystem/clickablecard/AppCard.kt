/*
 * Draws one full-width Material3 card containing a row: optional leading content, a text column
 * with a title and an optional subtitle, and optional trailing content. The row is built once as a
 * lambda and placed in one of two Card overloads. The clickable overload is used when onClick is
 * given; it receives enabled, so a disabled card ignores clicks. Without onClick, the plain
 * overload is used and enabled only changes the alpha. Both variants share the same colors and the
 * same error border.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.clickablecard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Card row of the design system: a title with an optional subtitle, between optional leading and
 * trailing content. It is clickable only with an onClick and while enabled; a disabled card is
 * drawn faded, and error outlines it in the error colour.
 */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color = MaterialTheme.colorScheme.onSurface,
    subtitle: AnnotatedString? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.large,
    enabled: Boolean = true,
    error: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The container uses the surface colour in both variants, so clickable and static cards look
    // the same.
    val colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    // The border is 1 dp and appears only when error is true; otherwise the card has no border.
    val border = if (error) BorderStroke(1.dp, MaterialTheme.colorScheme.error) else null
    // The row is built once and reused by both Card branches, so their content cannot drift apart.
    val content: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .alpha(if (enabled) 1f else 0.38f)
                .padding(horizontal = gu(4), vertical = gu(3)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(gu(4)),
        ) {
            leadingIcon?.invoke()
            // The weight of 1f gives the text column all remaining width, which pushes the
            // trailing content to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                AppText(text = title, style = MaterialTheme.typography.bodyLarge.copy(color = titleColor))
                // The subtitle line is omitted when subtitle is null, leaving the title alone in
                // the column.
                subtitle?.let {
                    AppText(text = it, style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurfaceVariant))
                }
            }
            trailingContent?.invoke()
        }
    }
    // Only this branch gets onClick and enabled, so a card without onClick is never clickable,
    // even when enabled.
    if (onClick != null) {
        Card(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            shape = shape,
            colors = colors,
            border = border,
        ) { content() }
    } else {
        // The plain Card has no enabled parameter, so a disabled static card is only faded to 0.38
        // alpha.
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = shape,
            colors = colors,
            border = border,
        ) { content() }
    }
}
