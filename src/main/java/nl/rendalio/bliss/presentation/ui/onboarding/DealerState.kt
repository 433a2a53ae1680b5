package nl.rendalio.bliss.presentation.ui.onboarding

import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText

/**
 * inputError is shown under the code field; errorMessage in a dialog. Both are one-shot events.
 */
data class DealerState(
    var isLoading: Boolean,
    var isSuccess: SingleEvent<Boolean>? = null,
    var inputError: SingleEvent<UiText>? = null,
    var errorMessage: SingleEvent<String>? = null
)
