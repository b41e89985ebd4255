package com.decoder.state

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CharCursor2 {
    @JvmField
    var length: Int = 0
    @JvmField
    var index: Int = 0
}
