package nl.rendalio.bliss.domain.interactors

/**
 * Indicate a successful load.
 */
data class Success<T>(val data: T) : CompleteResult<T>()
