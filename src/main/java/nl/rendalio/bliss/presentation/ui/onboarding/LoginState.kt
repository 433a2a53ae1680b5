package nl.rendalio.bliss.presentation.ui.onboarding

import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

/**
 * Success and error are one-shot events, read through consume().
 */
data class LoginState(
    var isLoading: Boolean,
    var isSuccess: SingleEvent<Boolean>? = null,
    var errorMessage: SingleEvent<UiText>? = null
)
