package com.selvarel.aes

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeState4 {
    @JvmField
    var index: Int = 0
    @JvmField
    var current: Char = '\u0000'
    @JvmField
    var previous: Char = '\u0000'
    @JvmField
    var count: Int = 0
    @JvmField
    var position: Int = 0
    @JvmField
    var counter: Int = 0
}
