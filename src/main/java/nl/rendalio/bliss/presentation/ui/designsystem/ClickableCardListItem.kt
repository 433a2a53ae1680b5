package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.ui.text.AnnotatedString

import nl.rendalio.bliss.presentation.R

/**
 * Data needed to draw a clickable card.
 *
 * @property leadingIcon The id of the drawable to display at the beginning of the card.
 * Defaults to null, meaning that no drawable is displayed.
 * @property trailingIcon The id of the drawable to display at the end of the card.
 * Defaults to a chevron.
 * @property onClick Invoked when the card is clicked.
 */
data class ClickableCardListItem(
    val title: String,
    val subtitle: AnnotatedString? = null,
    val leadingIcon: Int? = null,
    val trailingIcon: Int? = R.drawable.ic_chevron_compose,
    val onClick: () -> Unit
)
