package com.cipher.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class Cursor2 {
    @JvmField
    var index: Int = 0
}
