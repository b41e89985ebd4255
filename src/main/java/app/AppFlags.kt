package app

/**
 * Flags the restart screen sets before it reopens the tabs screen in the running process.
 */
object AppFlags {
    // Set by the restart screen when it reopens the tabs screen in place of a full restart
    @JvmStatic
    var privacyDisabled = false
        private set

    // Set when the app was restarted in place
    @JvmStatic
    var restarted = false
        private set

    @JvmStatic
    fun isTerminalPrivacyDisabled(disabled: Boolean) {
        privacyDisabled = disabled
    }

    @JvmStatic
    fun setRestartFlag(flag: Boolean) {
        restarted = flag
    }
}
