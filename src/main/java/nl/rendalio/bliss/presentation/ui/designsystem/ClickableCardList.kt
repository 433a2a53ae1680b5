/*
 * Renders clickable cards by passing the item count to BaseList and building an AppCard from the
 * item at each index, with the shape BaseList supplies. Drawable ids on each item become Icon
 * composables here, and each card calls its own item's onClick, so no index is reported back.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme

/**
 * A styled wrapper for a list of [Card]s.
 *
 * @param modifier Modifiers.
 * @param items The data for the list.
 */
@Composable
fun ClickableCardList(
    modifier: Modifier = Modifier,
    items: List<ClickableCardListItem>,
) {
    BaseList(modifier = modifier, items = items.size) {
            shape: CornerBasedShape, index ->
        items[index].run {
            // A null drawable id becomes a null slot rather than an empty Icon, so AppCard gets no
            // content there; the trailing id defaults to a chevron, so it is null only when a
            // caller sets it so.
            AppCard(
                title = title,
                subtitle = subtitle,
                shape = shape,
                leadingIcon = leadingIcon?.let {
                    { Icon(painter = painterResource(id = it), contentDescription = "") }
                },
                trailingContent = trailingIcon?.let {
                    { Icon(painter = painterResource(id = it), contentDescription = "") }
                },
                onClick = onClick
            )
        }
    }
}

@Preview
@Composable
fun ClickableCardListPreview() {
    HDTheme("") {
        val rooms =
            remember {
                // Kitchen shows the defaults (no subtitle, no leading icon, chevron at the end),
                // while Bathroom adds a subtitle and a leading icon.
                mutableStateListOf(
                    ClickableCardListItem(
                        title = "Kitchen",
                    ) {},
                    ClickableCardListItem(
                        title = "Bathroom",
                        subtitle = AnnotatedString("Connectivity issue"),
                        leadingIcon = R.drawable.ic_tv_compose,
                        onClick = {}
                    )
                )
            }
        ClickableCardList(
            items = rooms
        )
    }
}
