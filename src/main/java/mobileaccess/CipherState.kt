package mobileaccess

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CipherState {
    @JvmField
    var index: Int = 0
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
}
