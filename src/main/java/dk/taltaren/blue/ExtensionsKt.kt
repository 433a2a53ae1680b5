/*
 * Internal helpers: guard runs its block only when the receiver is null, and toHexString lists
 * bytes as unsigned decimals, e.g. [255, 1].
 */
@file:JvmName("ExtensionsKt")

package dk.taltaren.blue

internal fun <T : Any?> T.guard(block: (notNull: T) -> Unit): T {
    if (this == null) block(this)
    return this
}

internal fun ByteArray.toHexString(): String {
    var result = "["
    this.forEach {
        if (result.length > 1) result += ", "
        result += "${it.toInt() and 0xff}"
    }
    return "$result]"
}
