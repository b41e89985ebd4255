package core

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class MaskDecodeCursor {
    @JvmField
    var index: Int = 0
}
