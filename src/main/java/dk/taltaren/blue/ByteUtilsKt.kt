/*
 * Converts between integers and byte arrays: bytesU16 and bytesU32 write the low two or four bytes
 * little-endian, and the ByteArray readers assemble unsigned 16, 24 or 32-bit values at an offset
 * in either byte order. Each reader returns -1 when fewer bytes remain than it needs, a value no
 * real result can equal since results are never negative.
 */
@file:JvmName("ByteUtilsKt")

package dk.taltaren.blue

import java.nio.ByteBuffer
import java.nio.ByteOrder

fun Int.bytesU16(): ByteArray {
    val byteBuffer: ByteBuffer = ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt(this)
    val bytes: ByteArray = byteBuffer.array()
    // Little-endian puts the low bytes first, so taking two keeps bits 0 to 15: 0x12345 writes 45
    // 23 01 00 and yields [0x45, 0x23].
    return bytes.take(2).toByteArray()
}

fun Long.bytesU32(): ByteArray {
    val byteBuffer: ByteBuffer = ByteBuffer.allocate(Long.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putLong(this)
    val bytes: ByteArray = byteBuffer.array()
    return bytes.take(4).toByteArray()
}

fun ByteArray.getLongValue(offset: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Long {
    if (this.size < offset + 4) {
        return -1
    }

    val UINT32_FF = 0xFFL

    val _byte3 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset] else this[offset + 3]
    val _byte2 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 1] else this[offset + 2]
    val _byte1 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 2] else this[offset + 1]
    val _byte0 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 3] else this[offset]

    // Masking with 0xFF stops sign extension; [0x78, 0x56, 0x34, 0x12] at offset 0 little-endian
    // gives 0x12345678.
    return ((UINT32_FF and _byte3.toLong()) + ((UINT32_FF and _byte2.toLong()) shl 8) + ((UINT32_FF and _byte1.toLong()) shl 16) + ((UINT32_FF and _byte0.toLong()) shl 24))
}

fun ByteArray.getTripleValue(offset: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Int {
    if (this.size < offset + 3) {
        return -1
    }

    val UINT8_FF = (0xFF and 0xFF)

    val _byte2 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset] else this[offset + 2]
    val _byte1 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 1] else this[offset + 1]
    val _byte0 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 2] else this[offset]

    return ((UINT8_FF and _byte2.toInt()) + ((UINT8_FF and _byte1.toInt()) shl 8) + ((UINT8_FF and _byte0.toInt()) shl 16))
}

fun ByteArray.getShortValue(offset: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Int {
    if (this.size < offset + 2) {
        return -1
    }

    val UINT8_FF = (0xFF and 0xFF)

    val _byte1 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset] else this[offset + 1]
    val _byte0 = if (byteOrder == ByteOrder.LITTLE_ENDIAN) this[offset + 1] else this[offset]

    // Byte order decides which byte is high: [0x12, 0x34] gives 0x1234 with BIG_ENDIAN and 0x3412
    // with LITTLE_ENDIAN.
    return ((UINT8_FF and _byte1.toInt()) + ((UINT8_FF and _byte0.toInt()) shl 8))
}
