package support

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecryptionState {
    @JvmField
    var index: Int = 0
    @JvmField
    var offset: Int = 0

    companion object {
        @JvmStatic
        fun decode(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
