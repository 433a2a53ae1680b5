package nl.rendalio.bliss.presentation.extensions

import kotlinx.coroutines.channels.ReceiveChannel
import nl.rendalio.bliss.domain.interactors.BaseAsyncInteractor
import nl.rendalio.bliss.domain.interactors.InteractorResult

/**
 * [ChannelInteractor] emits action results to a channel as a return value of the method.
 */
interface ChannelInteractor<T> : BaseAsyncInteractor<Unit> {
    /**
     * Each call opens a new subscription; the caller must cancel it to stop receiving.
     */
    fun receive(): ReceiveChannel<InteractorResult<T>>
}
