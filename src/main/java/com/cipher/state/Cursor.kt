package com.cipher.state

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class Cursor {
    @JvmField
    var index: Int = 0
}
