package support

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class LoopIndex {
    @JvmField
    var value: Int = 0
}
