package com.decoder.support

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CharState2 {
    @JvmField
    var _index: Int = 0
}
