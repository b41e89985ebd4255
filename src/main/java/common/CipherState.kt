package common

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CipherState {
    @JvmField
    var position: Int = 0
    @JvmField
    var offset: Int = 0

    companion object {
        @JvmStatic
        fun prepare(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
