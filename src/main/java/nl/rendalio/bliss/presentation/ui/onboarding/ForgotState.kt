/*
 * Holds the forgot-password screen's state: loading flag, last logged email, and one-shot success
 * and error events.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

data class ForgotState(
    var isLoading: Boolean,
    var lastEmail: String? = null,
    var isSuccess: SingleEvent<Boolean>? = null,
    var errorMessage: SingleEvent<UiText>? = null
)
