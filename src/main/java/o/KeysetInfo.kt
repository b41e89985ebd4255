/*
 * Helpers for bounds checks, byte-range comparison, hex text and byte-order reversal, plus a
 * sentinel that lengthOr and valueOr64 compare against.
 */
@file:JvmName("KeysetInfo")

package o

private val sentinelValue = Buffer.Cursor().let { -0x499602d2 }

inline fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // Or-ing offset and byteCount is negative when either is, so one test covers both; size=10,
    // offset=4, byteCount=7 throws because 10-4 < 7.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

fun rangeEquals(
    segmentA: ByteArray,
    segmentAOffset: Int,
    segmentB: ByteArray,
    segmentBOffset: Int,
    byteCount: Int
): Boolean {
    // There is no bounds check here, and a byteCount of 0 returns true.
    for (i in 0 until byteCount) {
        if (segmentA[i + segmentAOffset] != segmentB[i + segmentBOffset]) return false
    }
    return true
}

fun Byte.byteToHex(): String {
    return ComplicationText.hexDigits().run {
        val text = charArrayOf(
            this[(toInt() shr 4) and 0xF],
            this[toInt() and 0xF]
        )
        text.concatToString()
    }
}

fun Int.intToHex(): String {
    if (this == 0) return "0"
    return ComplicationText.hexDigits().run {
        val text = charArrayOf(
            this[(this@intToHex shr 28) and 0xF],
            this[(this@intToHex shr 24) and 0xF],
            this[(this@intToHex shr 20) and 0xF],
            this[(this@intToHex shr 16) and 0xF],
            this[(this@intToHex shr 12) and 0xF],
            this[(this@intToHex shr 8) and 0xF],
            this[(this@intToHex shr 4) and 0xF],
            this[this@intToHex and 0xF]
        )
        // Skip leading zero digits
        var first = 0
        // For 0x1A, the six leading '0' digits are skipped and "1A" remains; zero returned
        // earlier, so at least one digit is kept.
        while (first < 8 && text[first] == '0') first++
        text.concatToString(first)
    }
}

inline fun ByteArray.lengthOr(valueIfDefault: Int): Int {
    // Only the sentinel itself maps to the array size; any other value passes through.
    val larger = if (valueIfDefault == currentSentinel()) {
        return size
    } else {
        valueIfDefault
    }
    return larger
}

inline fun ByteString.valueOr64(): Int {
    val larger = if (64 == currentSentinel()) {
        return size()
    } else {
        64
    }
    return larger
}

fun currentSentinel(): Int = sentinelValue

fun Short.reverseShortBytes(): Short {
    return (((this.toInt() and 0xFF00) ushr 8) or ((this.toInt() and 0xFF) shl 8)).toShort()
}

fun Int.reverseIntBytes(): Int {
    // Each byte is masked and moved to its mirrored slot, so 0x11223344 becomes 0x44332211.
    return ((this and 0x00ff) shl 24) or
            ((this and 0xffffff.inv()) ushr 24) or
            ((this and 0xff0000) ushr 8) or
            ((this and 0xff00) shl 8)
}
