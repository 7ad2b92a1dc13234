/*
 * Attaches the WebView stored under the given id to the activity's root layout; an unknown id does
 * nothing.
 */
package com.callenia.controller;

import android.util.Log;
import android.webkit.WebView;

final class EnterWebViewTask implements Runnable {
    final int webViewId;
    EnterWebViewTask(int webViewId)
    {
        this.webViewId = webViewId;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(this.webViewId);
        if (webView != null) {
            Log.d(WebViewHelper.TAG, "onEnter:");
            // addView throws IllegalStateException if the view already has a parent, so the view
            // must not be attached yet.
            WebViewHelper.activity.getRootLayout().addView(webView);
        }
    }
}
