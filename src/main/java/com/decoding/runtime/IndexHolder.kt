package com.decoding.runtime

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class IndexHolder {
    @JvmField
    var index: Int = 0
}
