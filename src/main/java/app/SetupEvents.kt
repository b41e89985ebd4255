package app

/** Drops the wallet set-up state when the user leaves the set-up for later. */
object SetupEvents {
    @JvmStatic
    fun dispatch(args: Array<Any?>, route: Int, routeCheck: Int, hash: Int): Any? {
        WalletSetupState.prefs().edit().remove(WalletSetupState.KEY_COMPLETED).apply()
        return null
    }
}
