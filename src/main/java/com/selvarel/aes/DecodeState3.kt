package com.selvarel.aes

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeState3 {
    @JvmField
    var count: Int = 0
    @JvmField
    var index: Int = 0
    @JvmField
    var length: Int = 0
    @JvmField
    var size: Int = 0
}
