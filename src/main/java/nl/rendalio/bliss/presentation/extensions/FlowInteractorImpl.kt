/*
 * Turns a one-shot interactor into a cold flow that emits Loading, then Success with the result or
 * Fail with the thrown error. Nothing runs until the flow is collected, and each collection calls
 * the interactor again.
 */
package nl.rendalio.bliss.presentation.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nl.rendalio.bliss.domain.interactors.BaseAsyncInteractor
import nl.rendalio.bliss.domain.interactors.Fail
import nl.rendalio.bliss.domain.interactors.InteractorResult
import nl.rendalio.bliss.domain.interactors.Loading
import nl.rendalio.bliss.domain.interactors.Success

internal class FlowInteractorImpl<T>(private val interactor: BaseAsyncInteractor<T>) :
    FlowInteractor<T?> {

    override suspend fun invoke(): Flow<InteractorResult<T?>> = flow {
        emit(Loading())

        try {
            val result = interactor.invoke()
            emit(Success(result))
        } catch (throwable: Throwable) {
            emit(Fail(throwable))
        }
    }
}
