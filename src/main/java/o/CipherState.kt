/*
 * Holds the mutable fields that a hidden-string routine steps through, and exposes that routine's
 * entry points as static methods for Java callers. expand, prepare and unpack differ only in name:
 * each passes mask, chars and checkValue unchanged to CharPermuter.permute and returns its array.
 */
package o

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 * The round and key-schedule steps belong to that hidden routine and are not part of the code;
 * calling one fails.
 */
class CipherState {
    @JvmField
    var index: Int = 0
    @JvmField
    var left: Int = 0
    @JvmField
    var right: Int = 0
    @JvmField
    var position: Int = 0
    @JvmField
    var offset: Int = 0
    /**
     * The char fields start as the zero char, and the int fields start at 0.
     */
    @JvmField
    var firstChar: Char = '\u0000'
    @JvmField
    var secondChar: Char = '\u0000'
    @JvmField
    var secondColumn: Int = 0
    @JvmField
    var secondRow: Int = 0
    @JvmField
    var firstRow: Int = 0
    @JvmField
    var firstColumn: Int = 0
    @JvmField
    var first: Char = '\u0000'
    @JvmField
    var second: Char = '\u0000'

    companion object {
        @JvmStatic
        fun expand(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)

        @JvmStatic
        fun prepare(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)

        @JvmStatic
        fun unpack(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)

        /**
         * Declared as returning Int so it fits into integer expressions, but the body throws
         * before any value exists.
         */
        @JvmStatic
        fun feistel(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun round(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun roundFunction(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        /**
         * The body throws at once, so the given key array is never read or changed.
         */
        @JvmStatic
        fun mixKey(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun mixKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun reverseKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun shuffleKey(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun updateKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")
    }
}
