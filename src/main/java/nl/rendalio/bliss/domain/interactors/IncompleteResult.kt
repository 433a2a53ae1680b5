/*
 * Groups the not-yet-finished states of InteractorResult, such as Loading, under one parent.
 */
package nl.rendalio.bliss.domain.interactors

sealed class IncompleteResult<out T> : InteractorResult<T>()
