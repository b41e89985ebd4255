/*
 * Counts the UTF-8 bytes for a range of a string by walking its UTF-16 chars once and adding 1, 2,
 * 3 or 4 bytes for each code point.
 */
@file:JvmName("Utf8Counter")

package o

/**
 * Returns the number of bytes needed to encode the characters of [string] from [beginIndex]
 * up to [endIndex] as UTF-8; an unpaired surrogate counts as one byte.
 */
fun utf8Size(string: String, beginIndex: Int, endIndex: Int): Long {
    if (endIndex < 0) {
        throw IllegalArgumentException("endIndex < beginIndex: $endIndex < 0")
    }
    if (endIndex > string.length) {
        throw IllegalArgumentException("endIndex > string.length: $endIndex > ${string.length}")
    }
    var result = 0L
    var index = beginIndex
    // A beginIndex at or past endIndex returns 0.
    while (index < endIndex) {
        val ch = string[index]
        if (ch < '\u0080') {
            result += 1L
        } else {
            val byteCount: Int
            if (ch < '\u0800') {
                byteCount = 2
            } else {
                if (ch >= '\ud800' && ch <= '\udfff') {
                    val next = index + 1
                    // A high surrogate that is the last char of the range has no partner, so it
                    // reads a zero char and is counted as one byte.
                    val low = if (next < endIndex) string[next] else '\u0000'
                    if (ch <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                        result += 4L
                        index += 2
                        continue
                    }
                    result += 1L
                    index = next
                    continue
                }
                byteCount = 3
            }
            result += byteCount.toLong()
        }
        index++
    }
    return result
}
