package com.selvarel.aes

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeCursor {
    @JvmField
    var index: Int = 0
    @JvmField
    var position: Int = 0
}
