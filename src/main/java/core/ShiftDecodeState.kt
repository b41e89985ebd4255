package core

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class ShiftDecodeState {
    @JvmField
    var index: Int = 0
    @JvmField
    var current: Char = '\u0000'
    @JvmField
    var offset: Int = 0
}
