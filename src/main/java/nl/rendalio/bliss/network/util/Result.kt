/*
 * The three cases carry the outcome, the extension functions chain on it, and handleApiRequest
 * builds one from a Retrofit call. Error and Exception use Nothing as their type, so map and
 * flatMap pass them on unchanged under any new type; only Success runs the transform. In this
 * package Exception and Error hide Kotlin's own names, which is why the catch below names
 * java.lang.Exception.
 */
package nl.rendalio.bliss.network.util

import com.google.gson.JsonParser
import retrofit2.Response

/**
 * Outcome of a REST call: the body on a 2xx answer, the HTTP code and error message otherwise, or
 * the exception that stopped the call.
 */
sealed class Result<out T>

data class Success<out T>(val data: T) : Result<T>()

data class Error(val code: Int, val message: String?) : Result<Nothing>()

data class Exception(val e: Throwable) : Result<Nothing>()

inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Success -> Success(transform(data))
    is Error -> this
    is Exception -> this
}

inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
    is Success -> transform(data)
    is Error -> this
    is Exception -> this
}

/**
 * Each on… function runs its action only for its own case and returns the same result, so calls
 * can be chained.
 */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Success) action(data)
    return this
}

inline fun <T> Result<T>.onError(action: (code: Int, message: String?) -> Unit): Result<T> {
    if (this is Error) action(code, message)
    return this
}

inline fun <T> Result<T>.onException(action: (e: Throwable) -> Unit): Result<T> {
    if (this is Exception) action(e)
    return this
}

/**
 * Runs a Retrofit call. A 2xx answer gives Success with the body (Unit for an empty one), any
 * other answer gives Error with the code and the "message" of the error body (the body text when
 * it has none), and a thrown exception gives Exception.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> handleApiRequest(request: suspend () -> Response<T>): Result<T> = try {
    val response = request()
    if (response.isSuccessful) {
        // An empty body becomes Unit, which fits a declared Response<Unit>. The cast to T is
        // unchecked.
        Success((response.body() ?: Unit) as T)
    } else {
        val body = response.errorBody()?.string()
        // runCatching turns a null or non-JSON body, or one without a string message, into null.
        val message = runCatching { JsonParser.parseString(body).asJsonObject.get("message").asString }.getOrNull()
        // For example, 404 with {"message":"x"} gives Error(404, "x"), and the body oops gives
        // "oops". A blank body falls back to the HTTP reason phrase.
        Error(response.code(), message ?: body?.takeIf { it.isNotBlank() } ?: response.message())
    }
} catch (e: java.lang.Exception) {
    Exception(e)
}
