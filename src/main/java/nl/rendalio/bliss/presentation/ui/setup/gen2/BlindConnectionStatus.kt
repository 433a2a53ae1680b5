/*
 * Maps each blind connection state in setup to title and message string resources and to whether
 * help and retry buttons show.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.util.UiText

enum class BlindConnectionStatus  {
    Connecting,
    ExistingBlind,
    BlindNotFound,
    BlindNotSupported,
    Error;

    /**
     * Enum constants are single shared instances, so arguments set here stay on that constant for
     * every later getDescriptionTitle call until replaced.
     */
    var descriptionTitleArgs: Array<Any> = emptyArray<Any>()

    /**
     * Only the title gets descriptionTitleArgs spread into it; getDescriptionMessage passes no
     * arguments.
     */
    fun getDescriptionTitle(): UiText.StringResource =
        UiText.StringResource(
            when (this) {
                Connecting -> R.string.drawer_identifyTitle
                ExistingBlind -> R.string.setup_duplicateWarningTitle
                BlindNotFound -> R.string.drawer_identifyFailedTitle
                BlindNotSupported -> R.string.setup_notScannableTitle
                Error -> R.string.roomSync_connectingBlindErrorBody
            },
            *descriptionTitleArgs
        )

    fun getDescriptionMessage(): UiText.StringResource =
        UiText.StringResource(
            when (this) {
                Connecting -> R.string.drawer_identifyMsg
                ExistingBlind -> R.string.setup_duplicateWarningMsg
                BlindNotFound -> R.string.drawer_identifyFailedMsg
                BlindNotSupported -> R.string.setup_notScannableMsg
                // Error reuses the BlindNotFound message, so the two differ only in title.
                Error -> R.string.drawer_identifyFailedMsg
            }
        )

    /**
     * These when blocks list every constant without else, so a new constant will not compile until
     * it is handled here.
     */
    val showHelpButton: Boolean
        get() = when (this) {
            Connecting, BlindNotFound, BlindNotSupported, Error -> true
            ExistingBlind -> false
        }

    /**
     * Example: Error shows help and retry, ExistingBlind shows neither.
     */
    val showRetryButton: Boolean
        get() = when (this) {
            BlindNotFound, Error -> true
            Connecting, ExistingBlind, BlindNotSupported -> false
        }
}
