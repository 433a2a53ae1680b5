package nl.rendalio.bliss.domain.interactors

/**
 * Indicate that nothing has been loaded yet.
 */
object Uninitialized : IncompleteResult<Nothing>()
