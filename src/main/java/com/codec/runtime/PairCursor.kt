package com.codec.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class PairCursor {
    @JvmField
    var index: Int = 0
    @JvmField
    var first: Int = 0
    @JvmField
    var second: Int = 0
    @JvmField
    var secondCol: Int = 0
    @JvmField
    var secondRow: Int = 0
    @JvmField
    var firstRow: Int = 0
    @JvmField
    var firstCol: Int = 0
}
