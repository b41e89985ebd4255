package com.codec.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class ReverseCursor {
    @JvmField
    var length: Int = 0
    @JvmField
    var index: Int = 0
}
