package com.guard.runtime

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class XorDecodeState {
    @JvmField
    var index: Int = 0
    @JvmField
    var position: Int = 0

    companion object {
        @JvmStatic
        fun decrypt(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
