package o

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
class RobotoTypefaces {
    @JvmField
    var index: Int = 0
}
