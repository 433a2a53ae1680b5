/*
 * Wraps a one-shot interactor so that its progress becomes a stream of results. invoke pushes
 * Loading, then either Success with the returned value or Fail with the thrown error, into one
 * shared broadcast channel, and receive opens a new subscription for each caller.
 */
package nl.rendalio.bliss.presentation.extensions

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import nl.rendalio.bliss.domain.interactors.BaseAsyncInteractor
import nl.rendalio.bliss.domain.interactors.Fail
import nl.rendalio.bliss.domain.interactors.InteractorResult
import nl.rendalio.bliss.domain.interactors.Loading
import nl.rendalio.bliss.domain.interactors.Success
import nl.rendalio.bliss.domain.interactors.Uninitialized

internal class ChannelInteractorImpl<T>(private val interactor: BaseAsyncInteractor<T>) :
    ChannelInteractor<T?> {
    /**
     * Conflated, so a subscriber keeps only the latest result; seeding Uninitialized gives a
     * subscriber a value before invoke has run.
     */
    private val channel = BroadcastChannel<InteractorResult<T?>>(Channel.CONFLATED).apply {
        trySend(Uninitialized)
    }

    override fun receive(): ReceiveChannel<InteractorResult<T?>> = channel.openSubscription()

    override suspend fun invoke() {
        channel.trySend(Loading())

        try {
            channel.trySend(Success(interactor.invoke()))
        } catch (throwable: Throwable) {
            channel.trySend(Fail(throwable))
        }
    }
}
