package com.selvarel.aes

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class TextState {
    @JvmField
    var index: Int = 0
    @JvmField
    var offset: Int = 0

    companion object {
        @JvmStatic
        fun prepare(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
