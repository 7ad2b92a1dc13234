/*
 * Answers on the UI thread whether the web view registered under viewId can go forward, writing
 * the answer into the caller's one-slot array.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class CanGoForwardTask implements Runnable
{
    final int viewId;
    final boolean[] result;

    CanGoForwardTask(int viewId, boolean[] result)
    {
        this.viewId = viewId;
        this.result = result;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            result[0] = webView.canGoForward();
        }

        // Notifies even for an unknown id, so the blocked caller still resumes and reads false.
        synchronized (WebViewHelper.activity)
        {
            WebViewHelper.activity.notify();
        }
    }
}
