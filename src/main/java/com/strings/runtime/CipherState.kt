package com.strings.runtime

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

    companion object {
        @JvmStatic
        fun mix(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun reverseKeys(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")
    }
}
