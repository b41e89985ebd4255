package common

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class DecryptState {
    @JvmField
    var key: Int = 0
    @JvmField
    var index: Int = 0
}
