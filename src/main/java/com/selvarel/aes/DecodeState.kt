package com.selvarel.aes

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeState {
    @JvmField
    var index: Int = 0
    @JvmField
    var value: Char = '\u0000'
    @JvmField
    var position: Int = 0
    @JvmField
    var offset: Int = 0
    @JvmField
    var seed: Int = 0
    @JvmField
    var current: Char = '\u0000'

    companion object {
        @JvmStatic
        fun prepare(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
