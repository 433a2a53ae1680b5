/*
 * Sealed root of interactor outcomes whose toString gives a readable label per subtype, showing
 * data or throwable.
 */
package nl.rendalio.bliss.domain.interactors

sealed class InteractorResult<out T> {
    override fun toString(): String {
        return when (this) {
            is Success<T> -> "Success[data=$data]"
            is Fail -> "Fail[throwable=$throwable]"
            is Loading -> "Loading"
            // Matched without "is", so Uninitialized is a single object.
            Uninitialized -> "Uninitialized"
        }
    }
}
