package core

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class TableCursor {
    @JvmField
    var position: Int = 0
}
