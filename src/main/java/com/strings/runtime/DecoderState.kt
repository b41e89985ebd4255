package com.strings.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecoderState {
    @JvmField
    var position: Int = 0
    @JvmField
    var currentChar: Char = '\u0000'
    @JvmField
    var previousChar: Char = '\u0000'
    @JvmField
    var count: Int = 0
}
