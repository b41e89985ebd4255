package app.lorvotor.android.core.presentation.preferences.tutorial

import android.app.Activity
import android.view.View

/**
 * The tutorial's close button: leaves the screen.
 */
class CloseClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
