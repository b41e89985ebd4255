package o

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class PairCipherState {
    @JvmField
    var index: Int = 0
    @JvmField
    var first: Char = '\u0000'
    @JvmField
    var second: Char = '\u0000'
    @JvmField
    var col2: Int = 0
    @JvmField
    var row2: Int = 0
    @JvmField
    var row1: Int = 0
    @JvmField
    var col1: Int = 0
}
