package app

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeState {
    @JvmField
    var length: Int = 0
    @JvmField
    var index: Int = 0
    @JvmField
    var first: Int = 0
    @JvmField
    var second: Int = 0
    @JvmField
    var secondColumn: Int = 0
    @JvmField
    var secondRow: Int = 0
    @JvmField
    var firstRow: Int = 0
    @JvmField
    var firstColumn: Int = 0
    @JvmField
    var offset: Int = 0
    @JvmField
    var value: Char = '\u0000'
    @JvmField
    var current: Char = '\u0000'
    @JvmField
    var rotation: Int = 0
    @JvmField
    var previous: Char = '\u0000'
    @JvmField
    var counter: Int = 0
    @JvmField
    var position: Int = 0
    @JvmField
    var count: Int = 0
    @JvmField
    var key: Int = 0

    companion object {
        /**
         * A nullable chars is passed on as is; what happens on null is up to CharPermuter.permute.
         */
        @JvmStatic
        fun prepare(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
