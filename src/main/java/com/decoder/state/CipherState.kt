package com.decoder.state

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CipherState {
    @JvmField
    var position: Int = 0
    @JvmField
    var firstChar: Char = '\u0000'
    @JvmField
    var secondChar: Char = '\u0000'
    @JvmField
    var secondColumn: Int = 0
    @JvmField
    var secondRow: Int = 0
    @JvmField
    var firstRow: Int = 0
    @JvmField
    var firstColumn: Int = 0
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
