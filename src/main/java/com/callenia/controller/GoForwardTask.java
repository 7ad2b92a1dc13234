/*
 * Moves the web view registered under viewId forward one history entry on the UI thread; an
 * unknown id does nothing.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class GoForwardTask implements Runnable
{
    final int viewId;

    GoForwardTask(int viewId)
    {
        this.viewId = viewId;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            webView.goForward();
        }
    }
}
