/*
 * Loads an HTML string into the registered web view as UTF-8 text/html, logging the whole markup
 * first. Unknown ids skip both steps.
 */
package com.callenia.controller;

import android.util.Log;
import android.webkit.WebView;

final class LoadHtmlTask implements Runnable
{
    final int viewId;
    final String html;

    LoadHtmlTask(int viewId, String html)
    {
        this.viewId = viewId;
        this.html = html;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            Log.d(WebViewHelper.TAG, html);
            webView.loadData(html, "text/html", "UTF-8");
        }
    }
}
