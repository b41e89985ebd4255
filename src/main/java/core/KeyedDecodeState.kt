package core

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class KeyedDecodeState {
    @JvmField
    var index: Int = 0
    @JvmField
    var position: Int = 0

    companion object {
        @JvmStatic
        fun initBuffer(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
