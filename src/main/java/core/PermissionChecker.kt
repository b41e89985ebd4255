package core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** Whether the app holds the permissions a Bluetooth opening needs. */
class PermissionChecker private constructor() {

    private fun canOpen(context: Context): Boolean {
        val needed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return needed.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    companion object {
        @JvmField
        val instance = PermissionChecker()

        /** Whether args[0] finds the permissions granted to the context args[1]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? =
            (args[0] as PermissionChecker).canOpen(args[1] as Context)
    }
}
