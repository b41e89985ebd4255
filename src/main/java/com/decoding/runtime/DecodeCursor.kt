package com.decoding.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeCursor {
    @JvmField
    var position: Int = 0
    @JvmField
    var currentChar: Char = '\u0000'
    @JvmField
    var previousChar: Char = '\u0000'
    @JvmField
    var step: Int = 0
}
