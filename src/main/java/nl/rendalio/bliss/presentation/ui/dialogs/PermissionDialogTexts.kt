/*
 * Holds the title and body string resource ids for one permission dialog.
 */
package nl.rendalio.bliss.presentation.ui.dialogs

import androidx.annotation.StringRes

data class PermissionDialogTexts(
    @StringRes val title: Int,
    @StringRes val body: Int
)
