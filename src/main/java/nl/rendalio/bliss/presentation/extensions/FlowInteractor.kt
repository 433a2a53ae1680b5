package nl.rendalio.bliss.presentation.extensions

import kotlinx.coroutines.flow.Flow
import nl.rendalio.bliss.domain.interactors.BaseAsyncInteractor
import nl.rendalio.bliss.domain.interactors.InteractorResult

/**
 * [FlowInteractor] can be used to emit multiple action results to a Flow.
 */
interface FlowInteractor<T> : BaseAsyncInteractor<Flow<InteractorResult<T>>>
