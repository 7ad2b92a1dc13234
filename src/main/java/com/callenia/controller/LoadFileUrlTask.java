/*
 * Loads a url into the web view registered under viewId on the UI thread. It is posted by
 * WebViewHelper.loadFileURL and does nothing if no view has that id.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class LoadFileUrlTask implements Runnable
{
    final int viewId;
    final String url;

    LoadFileUrlTask(int viewId, String url)
    {
        this.viewId = viewId;
        this.url = url;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            webView.loadUrl(url);
        }
    }
}
