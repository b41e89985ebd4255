package app

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 * The round and key-schedule steps belong to that hidden routine and are not part of the code;
 * calling one fails.
 */
class BlockCipherState {
    @JvmField
    var createTranslationAppearAnimator: Int = 0
    @JvmField
    var setMaxEms: Int = 0
    @JvmField
    var Ed25519KeyFormat: Int = 0

    companion object {
        @JvmStatic
        fun registerServiceInfoCallback(value: Int): Int =
            throw UnsupportedOperationException("hidden-string round step")

        @JvmStatic
        fun setIconSize(keys: IntArray): Unit =
            throw UnsupportedOperationException("hidden-string key schedule")
    }
}
