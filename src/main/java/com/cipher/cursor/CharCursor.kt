package com.cipher.cursor

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CharCursor {
    @JvmField
    var index: Int = 0
    @JvmField
    var value: Char = '\u0000'
}
