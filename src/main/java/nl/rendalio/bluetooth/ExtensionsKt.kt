/*
 * guard returns its receiver and runs block only for a null receiver; toHexString prints bytes as
 * bracketed, space-separated hex.
 */
@file:JvmName("ExtensionsKt")

package nl.rendalio.bluetooth

fun <T> T.guard(block: (T) -> Unit): T = this ?: let { block(it); it }

fun ByteArray.toHexString(): String =
    with ( StringBuilder() ) {
        append("[")
        this@toHexString.forEach {
            if ( length > 1 ) append(" ")
            append("%02X".format(it))
        }
        append("]")
        toString()
    }
