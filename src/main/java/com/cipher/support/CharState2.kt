package com.cipher.support

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CharState2 {
    @JvmField
    var index: Int = 0
}
