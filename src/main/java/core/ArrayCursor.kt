package core

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class ArrayCursor {
    @JvmField
    var length: Int = 0
    @JvmField
    var position: Int = 0
}
