package nl.rendalio.bliss.domain.interactors

/**
 * An "incomplete" type of [InteractorResult], extending from [IncompleteResult].
 */
class Loading<out T> : IncompleteResult<T>()
