/*
 * Gives a hidden-string routine one mutable object whose index, left, right and position fields it
 * can update in place between steps, plus static int and int-array entry points on the companion.
 * Each entry point throws UnsupportedOperationException, whose message names a round step or a key
 * schedule, before it touches its argument, so none returns a value or changes an array.
 */
package com.selvarel.aes

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 * The round and key-schedule steps belong to that hidden routine and are not part of the code;
 * calling one fails.
 */
class BlockCipher {
    @JvmField
    var index: Int = 0
    @JvmField
    var left: Int = 0
    @JvmField
    var right: Int = 0
    @JvmField
    var position: Int = 0

    companion object {
        @JvmStatic
        fun mix(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun roundFunction(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun roundInput(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun setMaxEms(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun transform(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        /**
         * The key-schedule functions take an IntArray and return Unit; since each one throws
         * first, the caller's array stays as it was.
         */
        @JvmStatic
        fun expandKey(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun maskKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun permuteKey(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun permuteKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun prepareKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun registerServiceInfoCallback(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun reverseKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun reverseSubkeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun toggleKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")

        @JvmStatic
        fun transformKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")
    }
}
