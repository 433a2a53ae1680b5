/*
 * Title, checked state and optional drawable resource id for one checkbox row.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.annotation.DrawableRes

data class CheckBoxListItem(
    val title: String,
    val isChecked: Boolean,
    @param:DrawableRes val leadingIcon: Int? = null
)
