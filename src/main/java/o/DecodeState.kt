/*
 * Holds mutable working fields as public JVM fields that callers read and write directly. It has
 * no logic of its own beyond two static helpers on the companion.
 */
package o

import com.selvarel.aes.CharPermuter

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeState {
    @JvmField
    var index: Int = 0
    @JvmField
    var value: Int = 0
    @JvmField
    var shift: Int = 0
    @JvmField
    var current: Char = '\u0000'
    @JvmField
    var position: Int = 0
    @JvmField
    var pos: Int = 0
    @JvmField
    var c1: Int = 0
    @JvmField
    var c2: Int = 0
    @JvmField
    var colB: Int = 0
    @JvmField
    var rowB: Int = 0
    @JvmField
    var rowA: Int = 0
    @JvmField
    var colA: Int = 0
    @JvmField
    var key: Int = 0
    @JvmField
    var previous: Char = '\u0000'
    @JvmField
    var count: Int = 0
    @JvmField
    var length: Int = 0
    @JvmField
    var offset: Int = 0
    @JvmField
    var rotation: Int = 0
    @JvmField
    var counter: Int = 0
    @JvmField
    var first: Char = '\u0000'
    @JvmField
    var second: Char = '\u0000'
    @JvmField
    var secondColumn: Int = 0
    @JvmField
    var secondRow: Int = 0
    @JvmField
    var firstRow: Int = 0
    @JvmField
    var firstColumn: Int = 0

    /**
     * decodeChars and prepare both pass their three arguments unchanged to CharPermuter.permute
     * and return its array, so equal arguments give equal results; a null chars array is passed on
     * as is.
     */
    companion object {
        @JvmStatic
        fun decodeChars(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)

        @JvmStatic
        fun prepare(mask: Long, chars: CharArray?, checkValue: Int): CharArray =
            CharPermuter.permute(mask, chars, checkValue)
    }
}
