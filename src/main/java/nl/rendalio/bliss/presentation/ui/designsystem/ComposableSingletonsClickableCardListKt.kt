/*
 * Renders a ClickableCardList of three identical cards. Each card has the title "Title", the
 * ic_plus drawable as its leading icon, and an onClick that does nothing, so tapping a card has no
 * effect.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.runtime.Composable
import nl.rendalio.bliss.presentation.R

object ComposableSingletonsClickableCardListKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        ClickableCardList(items = listOf(
            ClickableCardListItem(title = "Title", leadingIcon = R.drawable.ic_plus, onClick = {}),
            ClickableCardListItem(title = "Title", leadingIcon = R.drawable.ic_plus, onClick = {}),
            ClickableCardListItem(title = "Title", leadingIcon = R.drawable.ic_plus, onClick = {}),
        ))
    }
}
