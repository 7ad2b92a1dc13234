/*
 * Logs a url and then loads it into the web view registered under viewId. Both steps are skipped
 * when no view has that id.
 */
package com.callenia.controller;

import android.util.Log;
import android.webkit.WebView;

final class LoadUrlTask implements Runnable
{
    final int viewId;
    final String url;

    LoadUrlTask(int viewId, String url)
    {
        this.viewId = viewId;
        this.url = url;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            Log.d(WebViewHelper.TAG, "url:" + url);
            webView.loadUrl(url);
        }
    }
}
