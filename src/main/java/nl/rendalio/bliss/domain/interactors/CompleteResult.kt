/*
 * Sealed, covariant subtype of InteractorResult, so a when over it can be exhaustive.
 */
package nl.rendalio.bliss.domain.interactors

sealed class CompleteResult<out T>: InteractorResult<T>()
