/*
 * Runtime exception carrying a numeric code, an optional error body and a message.
 */
package nl.rendalio.bliss.repositories

data class RepositoryException(val code: Int, val errorBody: String?, val msg: String) :
    RuntimeException(msg)
