package o

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class KeyStreamCursor {
    @JvmField
    var index: Int = 0
    @JvmField
    var value: Char = '\u0000'
}
