package core

import android.os.Handler
import android.os.Looper

/** The time an opening in progress may take before it is given up (the callback runs then). */
class OpeningTimeout(private val callback: Runnable) {
    private val handler = Handler(Looper.getMainLooper())

    private fun start() {
        handler.removeCallbacks(callback)
        handler.postDelayed(callback, TIMEOUT_MS)
    }

    private fun stop() {
        handler.removeCallbacks(callback)
    }

    companion object {
        const val TIMEOUT_MS = 10_000L

        /** Starts (first + second == 0) or stops the timeout args[0]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            val timeout = args[0] as OpeningTimeout
            if (first + second == 0) timeout.start() else timeout.stop()
            return null
        }
    }
}
