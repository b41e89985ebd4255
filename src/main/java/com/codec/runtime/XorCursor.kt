package com.codec.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class XorCursor {
    @JvmField
    var index: Int = 0
    @JvmField
    var current: Char = '\u0000'
}
