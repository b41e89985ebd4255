package common

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class IndexCounter {
    @JvmField
    var index: Int = 0
}
