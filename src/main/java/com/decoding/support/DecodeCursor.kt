package com.decoding.support

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeCursor {
    @JvmField
    var position: Int = 0
    @JvmField
    var current: Char = '\u0000'
    @JvmField
    var previous: Char = '\u0000'
    @JvmField
    var count: Int = 0
}
