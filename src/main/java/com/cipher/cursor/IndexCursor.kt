package com.cipher.cursor

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class IndexCursor {
    @JvmField
    var length: Int = 0
    @JvmField
    var index: Int = 0
}
