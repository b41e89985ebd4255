package o

import android.app.Activity

object MultiWindowHelper{
    /**
     * Check to see if we're in multi window
     */
    fun isInMultiWindow(activity: Activity): Boolean {
        // isInMultiWindowMode needs API level 24 or later.
        return activity.isInMultiWindowMode
    }
}
