/*
 * Answers on the UI thread whether the web view registered under viewId can go back, writing the
 * answer into the caller's one-slot array.
 */
package com.callenia.controller;

import android.webkit.WebView;

final class CanGoBackTask2 implements Runnable
{
    final int viewId;
    final boolean[] result;

    CanGoBackTask2(int viewId, boolean[] result)
    {
        this.viewId = viewId;
        this.result = result;
    }

    public void run()
    {
        WebView webView = WebViewHelper.webViews.get(viewId);
        if (webView != null)
        {
            result[0] = webView.canGoBack();
        }

        // Notifies even for an unknown id, so the blocked caller still resumes and reads false.
        synchronized (WebViewHelper.activity)
        {
            WebViewHelper.activity.notify();
        }
    }
}
