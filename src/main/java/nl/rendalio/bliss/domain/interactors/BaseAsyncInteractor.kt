/*
 * Interactor contract: a suspend invoke operator, covariant in its output type.
 */
package nl.rendalio.bliss.domain.interactors

interface BaseAsyncInteractor<out O> {
    suspend operator fun invoke(): O
}
