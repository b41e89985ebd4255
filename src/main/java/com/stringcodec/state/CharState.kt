package com.stringcodec.state

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CharState {
    @JvmField
    var index: Int = 0
    @JvmField
    var current: Char = '\u0000'
    @JvmField
    var rotation: Int = 0
}
