package o

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecodeCursor {
    @JvmField
    var position: Int = 0
    @JvmField
    var index: Int = 0
    @JvmField
    var nextKey: Char = '\u0000'
    @JvmField
    var length: Int = 0
    @JvmField
    var current: Char = '\u0000'
    @JvmField
    var shift: Int = 0
}
