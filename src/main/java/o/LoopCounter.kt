package o

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class LoopCounter {
    @JvmField
    var index: Int = 0
}
