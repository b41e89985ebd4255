package com.selvarel.aes

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class IndexState {
    @JvmField
    var index: Int = 0
}
