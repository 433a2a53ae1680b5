/*
 * Holds the profile screens' state in one mutable data class: language choice and list, theme
 * style id, user, loading flag and nullable event fields.
 */
package nl.rendalio.bliss.presentation.ui.profile

import nl.rendalio.bliss.models.User
import nl.rendalio.bliss.presentation.util.SingleEvent

data class ProfileViewState(
    var selectedLanguage:String,
    var allLanguages: MutableMap<String, String> = mutableMapOf(),
    var languageChanged: Boolean = false,
    var theme:Int = 0,
    var user: User? = null,
    var loggedOut: SingleEvent<Boolean>? = null,
    var accountDeleted: SingleEvent<Boolean>? = null,
    var isLoading: Boolean,
    var isPasswordSuccess: SingleEvent<Boolean>? = null,
    var errorMessage: SingleEvent<String>? = null
)
