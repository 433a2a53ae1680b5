/*
 * Sign-up screen state: a loading flag, optional success and error events, and an optional dealer
 * code.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

data class SignUpState(
    var isLoading: Boolean,
    var isSuccess: SingleEvent<Boolean>? = null,
    var errorMessage: SingleEvent<UiText>? = null,
    var dealerCode: String?
)
