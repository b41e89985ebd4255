package com.strings.codec

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class TableDecodeState {
    @JvmField
    var length: Int = 0
    @JvmField
    var index: Int = 0
}
