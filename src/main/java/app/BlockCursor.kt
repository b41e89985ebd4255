package app

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class BlockCursor {
    @JvmField
    var index: Int = 0
}
