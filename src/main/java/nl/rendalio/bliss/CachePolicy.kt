/*
 * Pairs one of three cache modes with an expiry value; the defaults are ALWAYS and 0.
 */
package nl.rendalio.bliss

data class CachePolicy(
    val type: Type = Type.ALWAYS,
    val expires: Long = 0L
) {
    enum class Type {
        NEVER,
        ALWAYS,
        REFRESH
    }
}
