package app

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the EULA page; links inside it open in the same view.
 */
class EulaView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        webViewClient = WebViewClient()
    }

    companion object {
        /** Sum 0: loads the address args[1] into the view args[0]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, identity: Int): Any? {
            val view = args[0] as EulaView
            when (first + second) {
                0 -> view.loadUrl(args[1] as String)
                else -> throw IllegalArgumentException("selector " + (first + second))
            }
            return null
        }
    }
}
