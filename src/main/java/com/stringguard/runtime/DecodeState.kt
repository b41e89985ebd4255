package com.stringguard.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeState {
    @JvmField
    var index: Int = 0
}
