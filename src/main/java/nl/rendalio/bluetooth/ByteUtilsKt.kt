/*
 * Little-endian conversions between numbers and byte arrays. Writers encode a number and keep only
 * its low bytes. Readers rebuild unsigned values from 2, 3 or 4 bytes at an offset, in either byte
 * order, and return -1 when the array is too short.
 */
@file:JvmName("ByteUtilsKt")

package nl.rendalio.bluetooth

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * Keeps the first two little-endian bytes, the low 16 bits: 0x12345 gives [0x45, 0x23] and the
 * higher bits are lost.
 */
fun Int.bytesU16(): ByteArray =
    ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt(this).array().take(2).toByteArray()

fun Long.bytesU32(): ByteArray =
    ByteBuffer.allocate(Long.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putLong(this).array().take(4).toByteArray()

/**
 * Short is 16bit long
 */
fun Short.getBytes(): ByteArray = ByteBuffer.allocate(Short.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putShort(this)
    .array().take(2).toByteArray()

/**
 * Rounds to the nearest Int, then narrows to Short: 12.6f becomes 13, encoded as [0x0D, 0x00].
 */
fun Float.getBytes(): ByteArray = this.roundToInt().toShort().getBytes()

fun ByteArray.getLongValue(offset: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Long {
    //Reads an unsigned 32-bit value
    if (this.size < offset + Int.SIZE_BYTES) return -1
    val one = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset] else this[offset + 3]
    val two = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 1] else this[offset + 2]
    val three = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 2] else this[offset + 1]
    val four = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 3] else this[offset]
    // Bytes are widened as unsigned before shifting, so [01 02 03 04] little-endian gives
    // 0x04030201, and 0xFF bytes never make the result negative.
    return (one.toUByte()
        .toLong()) + ((two.toUByte()
        .toLong()) shl (Byte.SIZE_BITS)) + ((three.toUByte()
        .toLong()) shl (Byte.SIZE_BITS * 2)) + ((four.toUByte()
        .toLong()) shl (Byte.SIZE_BITS * 3))
}

fun ByteArray.getTripleValue(offset: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Int {
    //Bytes needed for a triple is 3
    if (this.size < offset + 3) return -1
    val one = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset] else this[offset + 2]
    // The middle byte is the same in both orders; only the outer two swap.
    val two = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 1] else this[offset + 1]
    val three = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 2] else this[offset]
    return (one.toUByte().toInt()) + ((two.toUByte().toInt()) shl (Byte.SIZE_BITS)) + ((three.toUByte()
        .toInt()) shl (Byte.SIZE_BITS * 2))
}

fun ByteArray.getShortValue(offset: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Int {
    if (this.size < offset + Short.SIZE_BYTES) return -1
    val one = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset] else this[offset + 1]
    val two = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 1] else this[offset]

    return (one.toUByte().toInt()) + ((two.toUByte().toInt()) shl (Byte.SIZE_BITS))
}
