/*
 * Carries the Throwable of a failed run as a CompleteResult of Nothing.
 */
package nl.rendalio.bliss.domain.interactors

data class Fail(val throwable: Throwable) : CompleteResult<Nothing>()
