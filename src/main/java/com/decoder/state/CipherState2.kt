package com.decoder.state

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CipherState2 {
    @JvmField
    var position: Int = 0
    @JvmField
    var first: Int = 0
    @JvmField
    var second: Int = 0
    @JvmField
    var secondColumn: Int = 0
    @JvmField
    var secondRow: Int = 0
    @JvmField
    var firstRow: Int = 0
    @JvmField
    var firstColumn: Int = 0
    @JvmField
    var firstChar: Char = '\u0000'
    @JvmField
    var secondChar: Char = '\u0000'
}
