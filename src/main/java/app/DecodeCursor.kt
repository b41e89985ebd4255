package app

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeCursor {
    @JvmField
    var length: Int = 0
    @JvmField
    var index: Int = 0
}
