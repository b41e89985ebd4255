package o

import android.app.Activity
import android.view.View

/**
 * Shows the sign-in state on the onboarding screen's overlay: selector 0 while a request runs (overlay not
 * tappable), 1 signed in, 2 signed out (overlay tappable to retry).
 */
class ConnectionController(private val view: View, private val activity: Activity) {
    private fun setBusy(busy: Boolean) {
        val overlay = view.findViewById<View>(2131427996) ?: return
        overlay.isClickable = !busy
        overlay.alpha = if (busy) 0.5f else 1.0f
    }

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, keyComplement: Int, hash: Int): Any? {
            val controller = args[0] as ConnectionController
            controller.setBusy(key + keyComplement == 0)
            return null
        }
    }
}
