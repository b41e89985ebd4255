package app

import android.content.Context

/** Whether the wallet set-up has been completed, kept in the app's preferences. */
object WalletSetupState {
    internal const val PREFS = "wallet_setup"
    internal const val KEY_COMPLETED = "completed"

    @JvmStatic
    fun setCompleted(completed: Boolean) {
        prefs().edit().putBoolean(KEY_COMPLETED, completed).apply()
    }

    internal fun prefs() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
        .invoke(null) as Context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
