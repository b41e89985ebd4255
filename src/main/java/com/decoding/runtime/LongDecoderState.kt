package com.decoding.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class LongDecoderState {
    @JvmField
    var key: Int = 0
    @JvmField
    var index: Int = 0
}
