/*
 * A LinearLayout that inflates a layout holding a progress bar and a WebView, then loads pages
 * into that WebView with pinch zoom on. Every constructor runs setupViews, so both lateinit fields
 * are set before loadUrl or progressBarOf can be reached. BrowserViewClient, installed by loadUrl,
 * reaches the private progress bar through the companion accessor to show and hide it while pages
 * load.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar

class BrowserView : LinearLayout {
    /**
     * Assigned only in setupViews; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    fun loadUrl(url: String) {
        // Settings and client are reapplied on every call, and each call installs a new
        // BrowserViewClient bound to this view; zoom gestures work while the on-screen zoom
        // buttons stay hidden.
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.webViewClient = BrowserViewClient(this)
        webView.loadUrl(url)
    }

    private fun setupViews() {
        // Inflates the layout resource with this view as parent, so the lookups below must come
        // after it; a missing id or a view of another type makes the casts fail.
        View.inflate(context, 2131624017, this)
        this.progressBar = findViewById<View>(2131427890) as ProgressBar
        this.webView = findViewById<View>(2131428241) as WebView
    }

    companion object {
        /**
         * Lets BrowserViewClient reach the private progress bar without a public property.
         */
        fun progressBarOf(browserView: BrowserView): ProgressBar {
            return browserView.progressBar
        }
    }
}
