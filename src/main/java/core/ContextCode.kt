package core

import android.content.Context

/**
 * Codes read off a Context through a dispatch selector, as the tree's other dispatchers are called.
 * AppSettings stores the app's version code with a value it saves.
 */
object ContextCode {
    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
        val context = args[0] as Context
        @Suppress("DEPRECATION")
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
