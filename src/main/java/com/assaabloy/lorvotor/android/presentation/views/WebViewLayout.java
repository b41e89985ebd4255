/*
 * Hosts a progress bar and a web view inflated from a layout resource into this linear layout.
 * loadUrl configures the web view and installs a client that shows the progress bar when a page
 * starts loading and hides it once the page becomes visible, while every link the user follows is
 * handed to another app instead of loading in place. The two view fields are filled in the
 * constructor, and loadUrl throws UninitializedPropertyAccessException if webView has been set to
 * null, as the client callbacks do for progressBar.
 */
package com.assaabloy.lorvotor.android.presentation.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fennevio.lorvotor.android.v3.R;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewLayout extends LinearLayout {
    public ProgressBar progressBar;
    public WebView webView;

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkNotNullParameter(context, "context");

        // Inflates the layout with this view as parent, so the child views exist before the
        // lookups below; the casts that follow fail if the ids name other view types.
        inflate(getContext(), R.layout.custom_webview, this);

        View findViewById = findViewById(R.id.pbWebView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.pbWebView)");
        this.progressBar = (ProgressBar) findViewById;
        View findViewById2 = findViewById(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.webView)");
        this.webView = (WebView) findViewById2;
    }

    public final void loadUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        WebView webView = this.webView;
        if (webView != null) {
            // Pinch zoom is enabled while the next setting hides the on-screen zoom buttons.
            webView.getSettings().setBuiltInZoomControls(true);
            WebView webView2 = this.webView;
            if (webView2 != null) {
                webView2.getSettings().setDisplayZoomControls(false);
                WebView webView3 = this.webView;
                if (webView3 != null) {
                    // A new client is installed on each call, replacing any earlier one.
                    webView3.setWebViewClient(new WebViewClient() {
                        @Override // android.webkit.WebViewClient
                        public void onPageCommitVisible(WebView webView, String str) {
                            super.onPageCommitVisible(webView, str);
                            ProgressBar progressBar = WebViewLayout.this.progressBar;
                            if (progressBar != null) {
                                // The bar goes away once the new page is drawn.
                                progressBar.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                                throw null;
                            }
                        }

                        @Override // android.webkit.WebViewClient
                        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                            super.onPageStarted(webView, str, bitmap);
                            ProgressBar progressBar = WebViewLayout.this.progressBar;
                            if (progressBar != null) {
                                // The bar shows again for each page that starts loading.
                                progressBar.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                                throw null;
                            }
                        }

                        @Override // android.webkit.WebViewClient
                        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                            if (webResourceRequest != null) {
                                Context context = WebViewLayout.this.getContext();
                                context.startActivity(new Intent(Intent.ACTION_VIEW, webResourceRequest.getUrl()));
                                return true;
                            }
                            return true;
                        }
                    });
                    WebView webView4 = this.webView;
                    if (webView4 != null) {
                        // Loading starts only after the client is set, so onPageStarted can show
                        // the progress bar for this first page.
                        webView4.loadUrl(url);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // Reached when webView is null at the first check; the nested checks re-read the field and
        // throw the same way.
        Intrinsics.throwUninitializedPropertyAccessException("webView");
        throw null;
    }
}
