package com.support.cipher

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CharCursor {
    @JvmField
    var position: Int = 0
    @JvmField
    var value: Char = '\u0000'
}
