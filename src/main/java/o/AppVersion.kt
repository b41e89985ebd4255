/*
 * Reads the version code of the app's own installed package through the package manager.
 */
package o

import android.content.Context
import android.content.pm.PackageManager

public object AppVersion {
    @JvmStatic
    public fun versionCode(context: Context): Int {
         var packageManager: PackageManager = context.getPackageManager()
         var packageName: String = context.getPackageName()
        // toInt keeps only the low 32 bits of the long version code.
        return packageManager.getPackageInfo(packageName, 0).getLongVersionCode().toInt()
    }
}
