package com.shared.codec

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeState {
    @JvmField
    var key: Int = 0
    @JvmField
    var i: Int = 0
}
