package core

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class CipherCursor {
    @JvmField
    var index: Int = 0
}
